/*
 * Turns either a configured country code or an external country value into a CountryFlag holding a
 * drawable icon id. A configured code goes through a CountryFlagIconMap built for that code, which
 * supplies the id. External countries either reuse that lookup with a fixed code or take a
 * PieIconIds constant directly. Nothing is cached and no state is shared, so calls can come in any
 * order.
 */
package country

import app.config2.CountryCode
import app.country.mapping.CountryFlagIconMap
import app.country2.CountryApp
import app.country2.CountryFlag
import drawables.PieIconIds

/**
 * Resolver class for retrieving country flags
 */
class CountryFlagResolver {

    /**
     * A new CountryFlagIconMap is built on every call, and its value is the flag's icon id.
     */
    fun getFlagForCountry(countryCode: CountryCode): CountryFlag {
        // The icon id comes from whatever the map returns for this code; this method does no
        // fallback or checking of its own.
        return createFlag(CountryFlagIconMap(countryCode).get())
    }

    /**
     * As a when expression with no else branch, it must cover every CountryApp value, so adding a
     * value to CountryApp means adding a branch here.
     */
    fun getFlagForExternalCountry(externalCountry: CountryApp): CountryFlag = when (externalCountry) {
        // Austria, Germany, Ireland, Italy, Spain and UnitedKingdom resolve through
        // CountryFlagIconMap with a hard-coded code, the same path getFlagForCountry uses.
        CountryApp.Austria -> createFlag(CountryFlagIconMap(CountryCode.AT).get())
        // The remaining countries skip the map and build the flag straight from a fixed icon
        // constant.
        CountryApp.Belgium -> CountryFlag(PieIconIds.ic_pie_flag_belgium)
        CountryApp.Bulgaria -> CountryFlag(PieIconIds.ic_pie_flag_bulgaria)
        CountryApp.Canada -> CountryFlag(PieIconIds.ic_pie_flag_canada)
        CountryApp.Denmark -> CountryFlag(PieIconIds.ic_pie_flag_denmark)
        CountryApp.Germany -> createFlag(CountryFlagIconMap(CountryCode.DE).get())
        CountryApp.Ireland -> createFlag(CountryFlagIconMap(CountryCode.IE).get())
        CountryApp.Italy -> createFlag(CountryFlagIconMap(CountryCode.IT).get())
        CountryApp.Spain -> createFlag(CountryFlagIconMap(CountryCode.ES).get())
        CountryApp.UnitedKingdom -> createFlag(CountryFlagIconMap(CountryCode.UK).get())
        CountryApp.Netherlands -> CountryFlag(PieIconIds.ic_pie_flag_netherlands)
        CountryApp.Poland -> CountryFlag(PieIconIds.ic_pie_flag_poland)
        CountryApp.Luxembourg -> CountryFlag(PieIconIds.ic_pie_flag_luxembourg)
        CountryApp.Switzerland -> CountryFlag(PieIconIds.ic_pie_flag_switzerland)
        CountryApp.Israel -> CountryFlag(PieIconIds.ic_pie_flag_israel)
        CountryApp.Slovakia -> CountryFlag(PieIconIds.ic_pie_flag_slovakia)
    }

    /**
     * Wraps the id unchanged; no range or validity check is made.
     */
    private fun createFlag(countryFlagId: Int): CountryFlag {
        return CountryFlag(countryFlagId)
    }

}
