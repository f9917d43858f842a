/*
 * Reports whether the app holds coarse location, fine location or notification permission. Each
 * check calls ContextCompat.checkSelfPermission with the application context and passes the code
 * to GrantResult. Nothing is cached, so every call reflects the current grant state.
 */
package app.permission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val application: Application,
    ) {

    fun hasCoarseLocationPermission(): Boolean {
        val coarseLocation = ContextCompat.checkSelfPermission(application, ACCESS_COARSE_LOCATION)
        return GrantResult.isGranted(coarseLocation)
    }

    fun hasFineLocationPermission(): Boolean {
        val fineLocation = ContextCompat.checkSelfPermission(application, ACCESS_FINE_LOCATION)
        return GrantResult.isGranted(fineLocation)
    }

    fun hasNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). Below that
        // the method returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val postNotifications = ContextCompat.checkSelfPermission(application, POST_NOTIFICATIONS)
            return GrantResult.isGranted(postNotifications)
        }

        return true
    }
}
