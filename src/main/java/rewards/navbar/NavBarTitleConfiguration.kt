/*
 * Supplies a navigation bar title for each listed country by overriding CountryCodeProvider's
 * country properties with UiText values that are built once, while the object is constructed.
 * Thirteen countries get the standardised rewards header formatted with the Plus brand name read
 * from application resources. Italy and the UK get the label that the lazily injected builder
 * returns for false.
 */
package rewards.navbar

import android.app.Application
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.FormatArg
import app.linkify.UiText
import branding.NetworkResourceIds
import dagger.Lazy
import plus.display.PlusVariantLabelBuilder
import rewards2.RewardsResourceIds

class NavBarTitleConfiguration(
    private val application: Application,
    private val brandPlusNameUseCase: Lazy<PlusVariantLabelBuilder>,
    countryCode: CountryCode
) : CountryCodeProvider<UiText>(countryCode) {

    /**
     * Header fields are initialised in declaration order during construction, so each createHeader
     * call reads the brand name from resources at that point; application is a constructor
     * property and is already set.
     */
    private val austriaHeader = createHeader()
    private val belgiumHeader = createHeader()
    private val bulgariaHeader = createHeader()
    private val canadaHeader = createHeader()
    private val switzerlandHeader = createHeader()
    private val germanyHeader = createHeader()
    private val denmarkHeader = createHeader()
    private val spainHeader = createHeader()
    private val irelandHeader = createHeader()
    /**
     * Calling createNonPlusHeader here obtains the Lazy builder during construction rather than on
     * the first title request.
     */
    private val italyHeader = createNonPlusHeader()
    private val luxembourgHeader = createHeader()
    private val netherlandsHeader = createHeader()
    private val polandHeader = createHeader()
    private val slovakiaHeader = createHeader()
    private val ukHeader = createNonPlusHeader()

    private fun createHeader(): UiText = UiText.resource(RewardsResourceIds.rewards_shared_standardised_header, FormatArg.StringArg(getPlusBrandName()))

    private fun createNonPlusHeader(): UiText = brandPlusNameUseCase.get().buildLabel(false)

    /**
     * The overrides are declared after the header fields, so they copy values that are already
     * built.
     */
    override val at = austriaHeader
    override val be = belgiumHeader
    override val bg = bulgariaHeader
    override val ca = canadaHeader
    override val ch = switzerlandHeader
    override val de = germanyHeader
    override val dk = denmarkHeader
    override val es = spainHeader
    override val ie = irelandHeader
    override val it = italyHeader
    override val lu = luxembourgHeader
    override val nl = netherlandsHeader
    override val pl = polandHeader
    fun getPlusBrandName(): String {
        return application.resources.getString(NetworkResourceIds.plus_brand_name)
    }
    override val sk = slovakiaHeader
    override val uk = ukHeader
}
