/*
 * Unwraps country-specific address settings, where each function only calls get() on the provider
 * it is given and returns the hints or field set.
 */
package address3

import address2.AddressFieldSet
import address2.HintProvider
import app.address.config.AddressFormConfig
import app.address.config.AddressHintsProvider

object CountryConfigProvider {
    fun getHintsConfig(hintsCountryConfig: AddressHintsProvider): HintProvider = hintsCountryConfig.get()
    fun getResolveViewsConfig(resolveViewsCountryConfig: AddressFormConfig): AddressFieldSet = resolveViewsCountryConfig.get()
}
