package atd.o

import android.app.Application
import android.location.Location
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LocationParametersTest {
    private fun resolverAt(latitude: Double?) = object : LocationResolver {
        override fun <T> resolve(extract: (Location) -> T): ChallengeResultCompleted<T> =
            if (latitude == null) ChallengeResultCompleted.Failure.PermissionDenied
            else ChallengeResultCompleted.Success(extract(Location("test").apply { this.latitude = latitude }))
    }

    @Test
    fun latitudeIsReportedOnlyWithinRange() {
        assertEquals(DeviceParameterResult.Success.DoubleValue(51.5), BuildConfig(resolverAt(51.5)).AuthenticationRequestParameters())
        assertEquals(DeviceParameterResult.Failure(Reason.NULL_OR_BLANK), BuildConfig(resolverAt(91.5)).AuthenticationRequestParameters())
        assertEquals(DeviceParameterResult.Failure(Reason.MISSING_PERMISSION), BuildConfig(resolverAt(null)).AuthenticationRequestParameters())
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    fun localeIsLanguageAndCountry() {
        val app: Application = RuntimeEnvironment.getApplication()
        assertEquals(DeviceParameterResult.Success.StringValue("fr-CA"), ChallengeResultCancelled(app).AuthenticationRequestParameters())
    }
}
