/*
 * Maps each supported country to an Int read from Cuisine2 through the per-country properties that
 * CountryCodeProvider declares, and returns Team.CORE for team. Each getter reads its Cuisine2
 * field on every access instead of storing a copy.
 */
package app.country.mapping

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import app.network.Cuisine2

internal class CanonicalCountryIdMap(
    countryCode: CountryCode,
) : CountryCodeProvider<Int>(countryCode) {

    override val team: Team
        get() = Team.CORE

    override val uk: Int
        get() = Cuisine2.canonical_uk

    override val nl: Int
        get() = Cuisine2.canonical_nl

    override val be: Int
        get() = Cuisine2.canonical_be

    override val de: Int
        get() = Cuisine2.canonical_de

    override val ie: Int
        get() = Cuisine2.canonical_ie

    override val at: Int
        get() = Cuisine2.canonical_at

    /**
     * The lu entry reads Cuisine2.canonical_lux, the only field here whose suffix differs from its
     * property name.
     */
    override val lu: Int
        get() = Cuisine2.canonical_lux

    override val es: Int
        get() = Cuisine2.canonical_es

    override val bg: Int
        get() = Cuisine2.canonical_bg

    override val dk: Int
        get() = Cuisine2.canonical_dk

    override val it: Int
        get() = Cuisine2.canonical_it

    override val pl: Int
        get() = Cuisine2.canonical_pl

    override val sk: Int
        get() = Cuisine2.canonical_sk

    override val ch: Int
        get() = Cuisine2.canonical_ch

    override val ca: Int
        get() = Cuisine2.canonical_ca
}
