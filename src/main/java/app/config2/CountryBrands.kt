/*
 * Maps each country code to its brand through CountryCodeProvider overrides. Several countries
 * share a brand: at and de give German; lu, bg and be give Benelux; ch, es, ie, uk, it and dk give
 * Primary.
 */
package app.config2

import app.flags.Team

class CountryBrands(countryCode: CountryCode) : CountryCodeProvider<Brand>(countryCode) {
    override val lu get() = Brand.Benelux
    override val sk get() = Brand.Slovak
    override val nl get() = Brand.Dutch
    override val pl get() = Brand.Polish
    override val ca get() = todoCa(de)
    override val de get() = Brand.German
    override val at get() = Brand.German
    override val bg get() = Brand.Benelux
    override val be get() = Brand.Benelux
    override val ch get() = Brand.Primary
    override val es get() = Brand.Primary
    override val ie get() = Brand.Primary
    override val uk get() = Brand.Primary
    override val it get() = Brand.Primary
    override val dk get() = Brand.Primary
    override val team get() = Team.CORE
}
