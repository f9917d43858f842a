package app.deeplink4

import android.content.Intent
import android.net.Uri
import app.config2.CountryCode
import app.config2.CountrySchemeConfig
import app.coroutine.DispatcherSet
import app.country2.BraneNexOptions
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.network.CountryDomainConfig
import com.renvalio.links.LinksLogger
import kotlinx.coroutines.withContext

// Works out from a deeplink's scheme or host which country it is meant for, and whether the app
// should switch to that country, hand the link to the web, or do nothing.
class DeeplinkValidator internal constructor(
    private val currentCountryCode: CountryCode,
    private val crashLogger: CrashLogger,
    private val intentFilterScheme: CountrySchemeConfig,
    private val deepLinkHost: CountryDomainConfig,
    private val linksLogger: LinksLogger,
    private val supportedInternalBraneNexConfig: BraneNexOptions,
    private val dispatchers: DispatcherSet,
) {

    /**
     * Runs on the default dispatcher. InvalidResult is returned only when the intent has no data;
     * unmatched links and links for the current country give NoActionResult.
     */
    suspend fun validate(intent: Intent): ValidationResult = withContext(dispatchers.defaultDispatcher()) {
        val uri: Uri? = intent.data
        if (uri == null) {
            crashLogger.logHandledException(RuntimeException("Deep link intent data was null"))
            return@withContext ValidationResult.InvalidResult
        }

        // Runs only once data is known to be non-null, so data-less intents get the handled
        // exception but no breadcrumb.
        logDeeplink(intent)

        // Both are looked up. If either names the current country, no switch happens, even when
        // the other points elsewhere.
        val countryFromScheme = intentFilterScheme.findCountryByScheme(uri.scheme)
        val countryFromHost = deepLinkHost.findCountry(uri)
        if (countryFromScheme == null && countryFromHost == null) {
            crashLogger.logHandledException(IllegalStateException("Deeplink without a matching scheme/host: $intent"))
            return@withContext ValidationResult.NoActionResult
        }

        // no need to switch to another country if we are already in the same country as what the deeplink is intended for
        if (countryFromScheme == currentCountryCode || countryFromHost == currentCountryCode) {
            DebugLog.logVerbose("ValidateDeeplinkIntent", "already in a country that can handle this deeplink, all good")
            return@withContext ValidationResult.NoActionResult
        }

        // no matching scheme, so fall back to the country of the host
        if (countryFromScheme == null) {
            if (countryFromHost == null) {
                DebugLog.logVerbose("ValidateDeeplinkIntent", "Unknown deeplink $intent, will default to home?")
                crashLogger.logHandledException(IllegalStateException("Unknown deeplink $intent"))
                return@withContext ValidationResult.NoActionResult
            }

            // The host is consulted only when the scheme matched no country.
            if (isCountrySupported(countryFromHost)) {
                DebugLog.logVerbose("ValidateDeeplinkIntent", "$countryFromHost can handle this deeplink, switching")
                return@withContext ValidationResult.ChangeCountry(countryFromHost)
            }

            // the country can't be switched to, so hand the link to the web
            return@withContext ValidationResult.SendToWeb(uri)
        }

        // the scheme names the country the deeplink is meant for
        if (isCountrySupported(countryFromScheme)) {
            // When scheme and host name different countries, the scheme's country wins and the
            // host is ignored.
            DebugLog.logVerbose("ValidateDeeplinkIntent", "$countryFromScheme can handle this deeplink, switching")
            return@withContext ValidationResult.ChangeCountry(countryFromScheme)
        }

        // the country can't be switched to, so hand the link to the web
        ValidationResult.SendToWeb(uri)
    }

    private fun logDeeplink(intent: Intent) {
        val logMessage = buildString {
            append("Deeplink intent received.")
            // A "source" extra containing "Appboy" in any case adds the push-notification note.
            // The message goes to the verbose log, the links logger and a crash breadcrumb.
            intent.getStringExtra("source")?.let { source ->
                if (source.contains("Appboy", ignoreCase = true)) {
                    append(" Deep link opened from Braze Push notification")
                }
            }
        }
        DebugLog.logVerbose("ValidateDeeplinkIntent", logMessage)
        linksLogger.log(logMessage)
        crashLogger.logBreadcrumb("ValidateDeeplinkIntent", logMessage)
    }

    /**
     * Only membership matters, not the sort order of the list.
     */
    private suspend fun isCountrySupported(countryCodeToSwitchTo: CountryCode) =
        supportedInternalBraneNexConfig.getSortedCountries().any { it == countryCodeToSwitchTo }

    /**
     * SendToWeb carries the original uri unchanged.
     */
    sealed class ValidationResult {
        data class ChangeCountry(val countryCode: CountryCode) : ValidationResult()
        data class SendToWeb(val uri: Uri) : ValidationResult()
        object NoActionResult : ValidationResult()
        object InvalidResult : ValidationResult()
    }
}
