/*
 * Picks the paymentStatus deep link by country. Every listed country shares the same host and
 * path, and only the scheme changes, as foodapp- followed by the lowercase country code.
 */
package app.payment.links

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class PaymentStatusLinkByCountry(countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {
    /**
     * Example: Austria resolves to the foodapp-at scheme.
     */
    override val at: String get() = "foodapp-at://orderhub.example/paymentStatus"
    override val be: String get() = "foodapp-be://orderhub.example/paymentStatus"
    override val bg: String get() = "foodapp-bg://orderhub.example/paymentStatus"
    override val ch: String get() = "foodapp-ch://orderhub.example/paymentStatus"
    override val de: String get() = "foodapp-de://orderhub.example/paymentStatus"
    override val dk: String get() = "foodapp-dk://orderhub.example/paymentStatus"
    override val es: String get() = "foodapp-es://orderhub.example/paymentStatus"
    override val ie: String get() = "foodapp-ie://orderhub.example/paymentStatus"
    override val it: String get() = "foodapp-it://orderhub.example/paymentStatus"
    override val lu: String get() = "foodapp-lu://orderhub.example/paymentStatus"
    override val nl: String get() = "foodapp-nl://orderhub.example/paymentStatus"
    override val pl: String get() = "foodapp-pl://orderhub.example/paymentStatus"
    override val sk: String get() = "foodapp-sk://orderhub.example/paymentStatus"
    override val uk: String get() = "foodapp-uk://orderhub.example/paymentStatus"

    override val ca: String get() = todoCa(de)
}
