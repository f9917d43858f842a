/*
 * Maps each supported country to the Int id of a flag drawable in PieIconIds through the
 * per-country properties that CountryCodeProvider declares, and returns Team.CORE for team.
 */
package app.country.mapping

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import drawables.PieIconIds

internal class CountryFlagIconMap(
    countryCode: CountryCode,
) : CountryCodeProvider<Int>(countryCode) {

    override val team: Team
        get() = Team.CORE

    /**
     * Every getter returns a plain Int resource id, so the compiler cannot tell one flag from
     * another. When editing, each id must be matched by hand against the country its property
     * stands for.
     */
    override val uk: Int
        get() = PieIconIds.ic_pie_flag_united_kingdom

    override val nl: Int
        get() = PieIconIds.ic_pie_flag_netherlands

    override val be: Int
        get() = PieIconIds.ic_pie_flag_belgium

    override val de: Int
        get() = PieIconIds.ic_pie_flag_germany

    override val ie: Int
        get() = PieIconIds.ic_pie_flag_ireland

    override val at: Int
        get() = PieIconIds.ic_pie_flag_austria

    override val lu: Int
        get() = PieIconIds.ic_pie_flag_luxembourg

    override val es: Int
        get() = PieIconIds.ic_pie_flag_spain

    override val bg: Int
        get() = PieIconIds.ic_pie_flag_bulgaria

    override val dk: Int
        get() = PieIconIds.ic_pie_flag_denmark

    override val it: Int
        get() = PieIconIds.ic_pie_flag_italy

    override val pl: Int
        get() = PieIconIds.ic_pie_flag_poland

    override val sk: Int
        get() = PieIconIds.ic_pie_flag_slovakia

    override val ch: Int
        get() = PieIconIds.ic_pie_flag_switzerland

    override val ca: Int
        get() = PieIconIds.ic_pie_flag_canada
}
