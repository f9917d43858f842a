/*
 * Answers whether postcode help is enabled by reading a per-country Boolean config; of the
 * countries listed, only Ireland is set to true.
 */
package address2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class PostCodeHelpFlag (
    private val addressBookPostCodeHelpConfig: CountryPostCodeHelpConfig
){
    /**
     * Returns the config's get(), inherited from CountryCodeProvider, which was built with a
     * country code.
     */
    fun isPostCodeHelpEnabled(): Boolean =
        addressBookPostCodeHelpConfig.get()

    class CountryPostCodeHelpConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        private val enabled = false
        private val enabledForIreland = true

        override val at = enabled
        override val be = enabled
        override val bg = enabled
        override val ca = enabled
        override val ch = enabled
        override val de = enabled
        override val dk = enabled
        override val es = enabled
        // This is the only override set to true; every other listed country takes enabled, which
        // is false.
        override val ie = enabledForIreland
        override val it = enabled
        override val lu = enabled
        override val nl = enabled
        override val pl = enabled
        override val sk = enabled
        override val uk = enabled
    }
}
