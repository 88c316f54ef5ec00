/*
 * Checks the telephony-backed device parameters against a Robolectric shadow of TelephonyManager.
 * setUp fills the shadow with a software version, a voicemail tag, a SIM state and SMS capability
 * before every test. One test calls the parameters without READ_PHONE_STATE and expects permission
 * failures; the other grants the permission and expects the shadow's values back. The shadow wraps
 * the service of the same application the parameters receive, so they read what setUp stored.
 */
package atd.y

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import atd.telephony.SmsCapableParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TelephonyParametersTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shadowing the service obtained from app lets setUp change the values that app's
     * TelephonyManager reports.
     */
    private val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

    @Before
    fun setUp() {
        telephony.setDeviceSoftwareVersion("42")
        telephony.setVoiceMailAlphaTag("Voicemail")
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        telephony.setIsSmsCapable(true)
    }

    @Test
    fun permissionGatedParametersFailWithoutPhoneStatePermission() {
        assertEquals(DeviceParameterResult.Failure(Reason.MISSING_PERMISSION),
            DeviceSoftwareVersionParameter(app).AuthenticationRequestParameters())
        // InitializeResultFailure is the parameter that returns the voicemail alpha tag, as the
        // second test shows.
        assertEquals(DeviceParameterResult.Failure(Reason.MISSING_PERMISSION),
            InitializeResultFailure(app).AuthenticationRequestParameters())
        // Only the failure's reason code is compared here, so any reason whose code is RE03
        // satisfies the check.
        assertEquals("RE03", (NetworkTypeParameter(app).AuthenticationRequestParameters()
            as DeviceParameterResult.Failure).reason.code)
    }

    @Test
    fun telephonyParametersReadTheTelephonyManager() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals(DeviceParameterResult.Success.StringValue("42"),
            DeviceSoftwareVersionParameter(app).AuthenticationRequestParameters())
        assertEquals(DeviceParameterResult.Success.StringValue("Voicemail"),
            InitializeResultFailure(app).AuthenticationRequestParameters())
        // SIM state and SMS capability are asserted only after the permission has been granted.
        assertEquals(DeviceParameterResult.Success.IntValue(TelephonyManager.SIM_STATE_READY),
            SimStateParameter(app).AuthenticationRequestParameters())
        assertEquals(DeviceParameterResult.Success.BooleanValue(true),
            SmsCapableParameter(app).AuthenticationRequestParameters())
    }
}
