/*
 * Supplies a plan identifier string for each listed country by overriding the per-country
 * properties of CountryCodeProvider, which receives the CountryCode. Spain, Ireland, Italy and the
 * UK map to "PlusPremium"; every other listed country maps to "jet_plus".
 */
package plus.display

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class PlusCountryPlanIds(countryCode: CountryCode) :
    CountryCodeProvider<String>(countryCode) {
    /**
     * One named field per country, so changing a value here alters the plan for that country
     * alone.
     */
    private val austriaPlan = "jet_plus"
    private val belgiumPlan = "jet_plus"
    private val bulgariaPlan = "jet_plus"
    private val canadaPlan = "jet_plus"
    private val switzerlandPlan = "jet_plus"
    private val germanyPlan = "jet_plus"
    private val denmarkPlan = "jet_plus"
    private val spainPlan = "PlusPremium"
    private val irelandPlan = "PlusPremium"
    private val italyPlan = "PlusPremium"
    private val luxembourgPlan = "jet_plus"
    private val netherlandsPlan = "jet_plus"
    private val polandPlan = "jet_plus"
    private val slovakiaPlan = "jet_plus"
    private val ukPlan = "PlusPremium"

    override val at = austriaPlan

    override val be = belgiumPlan

    override val bg = bulgariaPlan

    override val ca = canadaPlan

    override val ch = switzerlandPlan

    override val de = germanyPlan

    override val dk = denmarkPlan

    override val es = spainPlan

    override val ie = irelandPlan

    override val it = italyPlan

    override val lu = luxembourgPlan

    override val nl = netherlandsPlan

    override val pl = polandPlan

    override val sk = slovakiaPlan

    override val uk = ukPlan

    /**
     * An empty companion object lets extensions be declared on PlusCountryPlanIds.Companion.
     */
    companion object
}
