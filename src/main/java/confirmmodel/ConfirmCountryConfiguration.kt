package confirmmodel

import android.content.Intent
import app.config2.CountryCode

/**
 * What the confirm-country screen was opened for (ConfigurationResolver builds it from the screen's
 * arguments): the app's current country and the country to switch to.
 */
sealed class ConfirmCountryConfiguration {
    abstract val currentCountryCode: CountryCode
    abstract val countryCode: CountryCode

    /** Picked by the user in the country switcher. */
    data class Generic(
        override val currentCountryCode: CountryCode,
        override val countryCode: CountryCode,
    ) : ConfirmCountryConfiguration()

    /** Detected at launch. */
    data class Detected(
        override val currentCountryCode: CountryCode,
        override val countryCode: CountryCode,
    ) : ConfirmCountryConfiguration()

    /** Named by a deep link for another country; the link's intent is opened after the restart. */
    data class DeepLink(
        override val currentCountryCode: CountryCode,
        override val countryCode: CountryCode,
        val deepLinkOriginalIntent: Intent,
    ) : ConfirmCountryConfiguration()
}
