/*
 * Supplies a fixed brand-name string for each country code, with no session or config input.
 * Several countries share a literal: at with de; be, bg and lu together; and ch, dk, es, ie, it
 * and uk together.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Represents a mapping between [CountryCode] and the brand name.
 */
class BrandNames(
    countryCode: CountryCode
) : CountryCodeProvider<String>(countryCode) {

    override val at: String get() = "Deliverio"

    override val be: String get() = "Mealbox"

    override val bg: String get() = "Mealbox"

    override val ca: String get() = todoCa(de)

    override val ch: String get() = "Quick Plate"

    override val de: String get() = "Deliverio"

    override val dk: String get() = "Quick Plate"

    override val lu: String get() = "Mealbox"

    override val nl: String get() = "homedelivery.example"

    override val pl: String get() = "yummy.example"

    override val sk: String get() = "eatery.example"

    override val es: String get() = "Quick Plate"

    override val ie: String get() = "Quick Plate"

    override val it: String get() = "Quick Plate"

    override val uk: String get() = "Quick Plate"

    companion object
}
