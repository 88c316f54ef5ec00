/*
 * Checks location permission first, then returns extract applied to the newest last known fix
 * among enabled providers, or a Failure saying why there is none.
 */
package atd.o

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.location.Location

/**
 * The device's [LocationResolver]: the last known location of the Application's LocationManager.
 */
class PlatformLocationResolver(private val application: Application) : LocationResolver {
    override fun <T> resolve(extract: (Location) -> T): ChallengeResultCompleted<T> {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough; with neither granted, PermissionDenied returns before the
        // LocationManager is touched.
        if (permissions.none { application.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            return ChallengeResultCompleted.Failure.PermissionDenied
        }
        val manager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers without a cached fix drop out. For example, gps at time 1000 and network at
        // 1500 gives the network fix, and no fix at all gives Unavailable.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: return ChallengeResultCompleted.Failure.Unavailable
        return ChallengeResultCompleted.Success(extract(location))
    }
}
