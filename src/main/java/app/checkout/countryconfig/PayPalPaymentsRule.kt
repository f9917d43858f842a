package app.checkout.countryconfig

import app.checkout.features.MagnesDataCollectionFeature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import paypal.checkout.PayPalCheckoutApi
import com.renvalio.di.config.JetBuildConfig

class PayPalPaymentsRule(
    private val feature: MagnesDataCollectionFeature,
    private val jetBuildConfig: JetBuildConfig,
    countryCode: CountryCode
) : CountryCodeProvider<String?>(countryCode) {

    /**
     * Null until setPayPalFacade runs; every getter reads it anew, so a later call replaces the
     * facade for all subsequent reads.
     */
    private var payPalFacade: PayPalCheckoutApi? = null

    fun setPayPalFacade(payPalPaymentsFacade: PayPalCheckoutApi) {
        this.payPalFacade = payPalPaymentsFacade
    }

    /**
     * The feature flag is checked first on each read, so when it is off the facade is never
     * called; the JetBuildConfig debug flag is passed to buildCheckoutUrl.
     */
    override val at: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val be: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val bg: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val ca: String? get() = todoCa(de)
    override val ch: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val de: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val dk: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val es: String? get() = null
    override val ie: String? get() = null
    override val it: String? get() = null
    override val lu: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val nl: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val pl: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val sk: String? get() = if (feature.isFeatureEnabled()) payPalFacade?.buildCheckoutUrl(jetBuildConfig.isDebug) else null
    override val uk: String? get() = null
}
