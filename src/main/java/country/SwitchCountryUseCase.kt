package country

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.auth6.SessionProvider
import app.authorization.usecase.ShouldDoSwitchCountryTokenExchangeUseCase
import auth.legacy.BraneNexTokenStore
import app.coroutine.DispatcherSet
import app.config2.CountryCode
import com.renvalio.app.prefs.AppPreferences
import authorization.repository.AccountEvent
import authorization.repository.LogoutRepository
import kotlinx.coroutines.withContext

/**
 * Switches the app to a new country. It first either saves the current country as the token
 * exchange origin or logs out, then clears both preference stores while keeping a few values. The
 * settings that survive are the installation id, the detect-country flag and the app launch
 * counter; the new country code is written in the same step. The work runs on the default
 * dispatcher. currentCountryCode is fixed when the object is built, so it is the country in effect
 * before the switch.
 */
internal class SwitchCountryUseCase(
    private val authStateProvider: SessionProvider,
    private val logoutRepository: LogoutRepository,
    private val renvaLioPreferences: AppPreferences,
    private val commonPreferences: SharedPreferences,
    private val coroutineDispatchers: DispatcherSet,
    private val shouldDoSwitchCountryTokenExchangeUseCase: ShouldDoSwitchCountryTokenExchangeUseCase,
    private val tokenExchangeStateDataStore: BraneNexTokenStore,

    private val currentCountryCode: CountryCode
) {

    private fun updateCountryAndReset(targetCountryCode: CountryCode) {
        // These three values are read before anything is cleared, because clear() would erase
        // them.
        val installationId = renvaLioPreferences.getInstallationId()
        val shouldDetectCountry = renvaLioPreferences.getShouldDetectCountry()
        val appLaunchCounter = renvaLioPreferences.getAppLaunchCounter()
        // Both stores are cleared and the country code is written only when an installation id
        // exists. Without one, neither store is touched here and only the two settings below are
        // rewritten.
        if (installationId != null) {
            with(renvaLioPreferences.edit()) {
                clear()
                withCountryCode(targetCountryCode.name)
                withInstallationId(installationId)
                // commit() writes synchronously, so the store is already cleared and rewritten
                // before the setters below run.
                commit()
            }
            with(commonPreferences.edit()) {
                clear()
                // The installation id is also kept in the shared store under this key, since
                // clear() wipes everything else there.
                putString("INSTALL_ID", installationId)
                commit()
            }
        }
        // Runs whether or not an installation id was found, restoring the values read before the
        // clear.
        renvaLioPreferences.setShouldDetectCountry(shouldDetectCountry)
        renvaLioPreferences.setAppLaunchCounter(appLaunchCounter)
    }

    private suspend fun logout() {
        // Only test users are logged out; for any other user this does nothing.
        if (authStateProvider.isTestUser()) {
            logoutRepository.logout(AccountEvent.BraneNex)
        }
    }

    /**
     * This function should not use apply() to ensure that the preferences are written immediately.
     */
    @SuppressLint("ApplySharedPref")
    suspend operator fun invoke(countryCode: CountryCode) {
        // All preference I/O and the logout run off the caller's thread, on the default
        // dispatcher.
        withContext(coroutineDispatchers.defaultDispatcher) {
            // The decision depends on the target country. When an exchange applies, the pre-switch
            // country is saved as the origin and there is no logout.
            if (shouldDoSwitchCountryTokenExchangeUseCase(countryCode))
                tokenExchangeStateDataStore.saveOrigin(currentCountryCode)
            else
                logout()

            // Runs after either branch, so the reset always follows the origin save or the logout.
            updateCountryAndReset(countryCode)
        }
    }
}
