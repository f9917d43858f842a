/*
 * Reads and clears the BackupPreferences client id kept for the tenant that CountryDialCodes
 * gives, initialising PreferencesStore first.
 */
package auth.legacy

import android.app.Application
import app.auth3.CountryDialCodes
import app.preferences2.PreferencesStore
import app.preferences2.PreferencesStore.BackupPreferences

class LegacyGuestProvider(
    application: Application,
    legacyTakeawayCountryCodeConfig: CountryDialCodes
) {
    /**
     * Resolved once at construction, so every later call uses this tenant.
     */
    private val tenant = legacyTakeawayCountryCodeConfig.get()

    init {
        PreferencesStore.init(application)
    }

    fun clearCountryCode() {
        BackupPreferences.clearClientId(tenant)
    }

    fun getCountryCode(): String {
        return BackupPreferences.getClientId(
            tenant
        )
    }
}
