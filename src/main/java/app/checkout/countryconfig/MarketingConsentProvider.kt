/*
 * Chooses, for each code property of CountryCodeProvider, one of two prebuilt MarketingConsentInfo
 * values that pair an OptInDefault with its consent text. Both values are built once when the
 * provider is constructed, so the brand name is read from the BrandStringProvider at that moment
 * and each getter returns the same shared instance. es, ie, it and uk get the default opt-in pair;
 * the rest get the opt-out pair.
 */
package app.checkout.countryconfig

import app.branding2.BrandStringProvider
import app.checkout.OptInDefault
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.FormatArg
import app.linkify.UiText
import com.renvalio.app.R.string as StringRes

class MarketingConsentProvider(countryCode: CountryCode, variantStringPicker: BrandStringProvider) : CountryCodeProvider<MarketingConsentProvider.MarketingConsentInfo>(countryCode) {
    /**
     * Couples the initial consent state with the UiText that goes with it, so the two cannot be
     * picked independently.
     */
    data class MarketingConsentInfo(val marketingConsentType: OptInDefault, val marketingConsentText: UiText)

    /**
     * The opt-in text formats the brand name into marketing_consent_description, while the opt-out
     * text below takes no argument.
     */
    private val optInInfo = MarketingConsentInfo(
        marketingConsentType = OptInDefault.DEFAULT_OPT_IN,
        marketingConsentText = UiText.of(
            StringRes.marketing_consent_description,
            FormatArg.StringArg(variantStringPicker.brandName),
        ),
    )

    private val optOutInfo = MarketingConsentInfo(
        marketingConsentType = OptInDefault.DEFAULT_OPT_OUT,
        marketingConsentText = UiText.of(StringRes.marketing_consent_description_default_opt_out),
    )

    override val at: MarketingConsentInfo
        get() = optOutInfo

    override val be: MarketingConsentInfo
        get() = optOutInfo

    override val bg: MarketingConsentInfo
        get() = optOutInfo

    override val ca: MarketingConsentInfo
        get() = todoCa(de)

    override val ch: MarketingConsentInfo
        get() = optOutInfo

    override val de: MarketingConsentInfo
        get() = optOutInfo

    override val dk: MarketingConsentInfo
        get() = optOutInfo

    override val es: MarketingConsentInfo
        get() = optInInfo

    override val ie: MarketingConsentInfo
        get() = optInInfo

    override val it: MarketingConsentInfo
        get() = optInInfo

    override val lu: MarketingConsentInfo
        get() = optOutInfo

    override val nl: MarketingConsentInfo
        get() = optOutInfo

    override val pl: MarketingConsentInfo
        get() = optOutInfo

    override val sk: MarketingConsentInfo
        get() = optOutInfo

    override val uk: MarketingConsentInfo
        get() = optInInfo
}
