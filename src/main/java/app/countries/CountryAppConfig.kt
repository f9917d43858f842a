/*
 * Supplies a SocialMediaHandles value for each country code property that the CountryCodeProvider
 * base declares. Each getter builds a new SocialMediaHandles on every read, so callers should not
 * rely on instance identity. Most entries pass three handle strings.
 */
package app.countries

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import offline.ui.SocialMediaHandles

class CountryAppConfig(countryCode: CountryCode) :
    CountryCodeProvider<SocialMediaHandles>(countryCode) {
    override val at: SocialMediaHandles
        get() = SocialMediaHandles("Mealhaus.at", "Mealhausat", "Mealhaus_AT")
    override val be: SocialMediaHandles
        get() = SocialMediaHandles("dishporthub", "dishportbe", "Dishport_BE")
    override val bg: SocialMediaHandles
        get() = SocialMediaHandles("DishportHub", "dishport_bg", "dishport_bgr")
    override val ca: SocialMediaHandles
        get() = todoCa(de)
    override val ch: SocialMediaHandles
        get() = SocialMediaHandles("PlatewiseCH", "PlatewiseCh", "Platewise_Helvetia")
    override val de: SocialMediaHandles
        get() = SocialMediaHandles("mealhaus", "Mealhaus", "Mealhaus_Germany")
    override val dk: SocialMediaHandles
        get() = SocialMediaHandles("PlatewiseDK", "Platewisedk", "platewise_denmark")
    override val es: SocialMediaHandles
        get() = SocialMediaHandles("Platewise.es", "Platewise_Es", "Platewise_Spain")
    override val ie: SocialMediaHandles
        get() = SocialMediaHandles("PlatewiseEire", "Platewiseie", "Platewiseie")
    override val it: SocialMediaHandles
        get() = SocialMediaHandles("platewiseitalia", "Platewise_it", "Platewise_Italy")
    /**
     * lu is the only entry built from a single argument.
     */
    override val lu: SocialMediaHandles
        get() = SocialMediaHandles("DishportHub")
    override val nl: SocialMediaHandles
        get() = SocialMediaHandles("homedish", "Homedish.nl", "Homedish_nl")
    /**
     * pl and uk repeat one value in all three positions.
     */
    override val pl: SocialMediaHandles
        get() = SocialMediaHandles("tastyhubpl", "tastyhubpl", "tastyhubpl")
    override val sk: SocialMediaHandles
        get() = SocialMediaHandles("cafedrop", "Cafedrop_sk", "Cafedrop.sk")
    override val uk: SocialMediaHandles
        get() = SocialMediaHandles("PlatewiseUK", "PlatewiseUK", "PlatewiseUK")
}
