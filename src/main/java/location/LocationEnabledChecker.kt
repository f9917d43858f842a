/*
 * Reports whether device location is switched on by reading the secure LOCATION_MODE setting. The
 * primary constructor accepts any Boolean supplier, so callers can substitute their own check.
 */
package location

import android.app.Application
import android.provider.Settings

class LocationEnabledChecker(
    private val locationEnabled: () -> Boolean,
) {
    constructor(
        application: Application,
    ) : this(
        locationEnabled = {
            locationEnabled(application)
        },
    )

    fun isEnabled() = locationEnabled()

    private companion object {
        @Suppress("DEPRECATION")
        fun locationEnabled(
            application: Application,
        ): Boolean {
            try {
                val mode =
                    Settings.Secure.getInt(
                        application.contentResolver,
                        Settings.Secure.LOCATION_MODE,
                    )
                // Any mode other than LOCATION_MODE_OFF, such as battery-saving or high-accuracy,
                // counts as enabled.
                return mode != Settings.Secure.LOCATION_MODE_OFF
            } catch (_: Settings.SettingNotFoundException) {
                // Missing setting: location is treated as disabled
            }
            return false
        }
    }
}
