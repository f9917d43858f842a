package config

import app.config2.Brand
import app.config2.CountryBrands
import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * True in the markets that came from the other brands' legacy apps, i.e. every market whose brand
 * (CountryBrands) is not the primary one. Their notification preferences offer the one-app email
 * switch only; the other markets get email, SMS and push.
 */
class OneAppConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    private val brands = CountryBrands(countryCode)

    override val at get() = brands.at != Brand.Primary
    override val be get() = brands.be != Brand.Primary
    override val bg get() = brands.bg != Brand.Primary
    override val ca get() = brands.ca != Brand.Primary
    override val ch get() = brands.ch != Brand.Primary
    override val de get() = brands.de != Brand.Primary
    override val dk get() = brands.dk != Brand.Primary
    override val es get() = brands.es != Brand.Primary
    override val ie get() = brands.ie != Brand.Primary
    override val it get() = brands.it != Brand.Primary
    override val lu get() = brands.lu != Brand.Primary
    override val nl get() = brands.nl != Brand.Primary
    override val pl get() = brands.pl != Brand.Primary
    override val sk get() = brands.sk != Brand.Primary
    override val uk get() = brands.uk != Brand.Primary
}
