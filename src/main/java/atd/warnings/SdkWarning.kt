package atd.warnings

import com.adyen.threeds2.Warning

/**
 * A warning raised by one of the SDK's own checks.
 */
interface SdkWarning : Warning
