/*
 * Supplies one checkout log version string per listed country by overriding a property for each
 * code on CountryCodeProvider, which is built with the given country code. CheckoutLogger reads
 * get() from it and stamps the result onto every entry as CheckoutVersion.
 */
package app.checkout.logging

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class LogVersionConfiguration(private val countryCode: CountryCode) :
    CountryCodeProvider<String>(countryCode) {

    override val at = "OneAppCheckoutAt"
    override val be = "OneAppCheckoutBe"
    override val bg = "OneAppCheckoutBg"
    override val ca = "OneAppCheckoutCa"
    override val ch = "OneAppCheckoutCh"
    override val de = "OneAppCheckoutDe"
    override val dk = "OneAppCheckoutDk"
    override val es = "OneAppCheckoutEs"
    override val ie = "OneAppCheckoutIe"
    override val it = "OneAppCheckoutIt"
    override val lu = "OneAppCheckoutLu"
    override val nl = "OneAppCheckoutNl"
    override val pl = "OneAppCheckoutPl"
    override val sk = "OneAppCheckoutSk"
    override val uk = "OneAppCheckoutUk"

    companion object
}
