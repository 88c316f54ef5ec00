/*
 * Checks location-based parameters and the locale parameter. latitudeAt puts a GPS last-known
 * location with the given latitude into the shadow LocationManager and reads it through
 * BuildConfig over a PlatformLocationResolver. The latitude test shows a failure without
 * ACCESS_FINE_LOCATION, the value once granted, and a failure for an out-of-range latitude. The
 * locale test runs under fr-rCA.
 */
package atd.o

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LocationParametersTest {
    private fun latitudeAt(latitude: Double): DeviceParameterResult {
        val app: Application = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each call sets a fresh location on the same manager, so between the calls the permission
        // grant and the latitude are what change.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude })
        return BuildConfig(PlatformLocationResolver(app)).AuthenticationRequestParameters()
    }

    @Test
    fun latitudeIsReportedOnlyWithinRangeAndWithPermission() {
        assertEquals(DeviceParameterResult.Failure(Reason.MISSING_PERMISSION), latitudeAt(51.5))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(DeviceParameterResult.Success.DoubleValue(51.5), latitudeAt(51.5))
        // 91.5 is beyond the 90-degree limit of latitude, and it is reported as NULL_OR_BLANK
        // instead of a value.
        assertEquals(DeviceParameterResult.Failure(Reason.NULL_OR_BLANK), latitudeAt(91.5))
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    fun localeIsLanguageAndCountry() {
        // The fr-rCA qualifier sets language fr and region CA, which the parameter reports joined
        // by a hyphen as fr-CA.
        val app: Application = RuntimeEnvironment.getApplication()
        assertEquals(DeviceParameterResult.Success.StringValue("fr-CA"), ChallengeResultCancelled(app).AuthenticationRequestParameters())
    }
}
