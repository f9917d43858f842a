/*
 * Builds the confirmation configuration from the switcher arguments, pairing the country code
 * fixed at construction with the target code carried in the arguments. Generic and Detected
 * arguments map one to one. Deep-link arguments also keep their original intent, and they are
 * accepted only when the target differs from the current code.
 */
package com.renvalio.countryswitcher.confirm

import app.config2.CountryCode
import confirmmodel.ConfirmCountryConfiguration
import branenex.destination.CountrySwitcherArgs

internal class ConfigurationResolver(
    private val currentCountryCode: CountryCode,
) {

    fun resolve(extractedArgs: CountrySwitcherArgs): ConfirmCountryConfiguration =
        when (extractedArgs) {
            is CountrySwitcherArgs.GenericArgs -> ConfirmCountryConfiguration.Generic(
                currentCountryCode,
                extractedArgs.countryCodeToSwitchTo,
            )

            is CountrySwitcherArgs.DetectedArgs -> ConfirmCountryConfiguration.Detected(
                currentCountryCode,
                extractedArgs.countryCodeToSwitchTo,
            )

            is CountrySwitcherArgs.FromDeepLinkArgs -> {
                // For example, if the current and target codes are the same, this throws
                // IllegalArgumentException and no DeepLink configuration is built.
                if (extractedArgs.countryCodeToSwitchTo == currentCountryCode) {
                    throw IllegalArgumentException("We should not be directed here when there is no mismatch on country codes")
                } else {
                    ConfirmCountryConfiguration.DeepLink(
                        currentCountryCode,
                        extractedArgs.countryCodeToSwitchTo,
                        extractedArgs.deepLinkOriginalIntent,
                    )
                }
            }
        }
}
