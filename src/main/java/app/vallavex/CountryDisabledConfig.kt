package app.vallavex

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/** disabled in all countries **/
class CountryDisabledConfig(
    countryCode: CountryCode
): CountryCodeProvider<Boolean>(countryCode) {

    /**
     * Every country returns false; changing one here changes it for every class typed to this
     * config, such as VallaVexOneApiFlags.
     */
    override val ie get() = false

    override val uk get() = false

    override val nl get() = false

    override val be get() = false

    override val de get() = false

    override val lu get() = false

    override val ch get() = false

    override val at get() = false

    override val es get() = false

    override val it get() = false

    override val ca get() = false

    override val pl get() = false

    override val sk get() = false

    override val bg get() = false

    override val dk get() = false
}
