package app.di

import android.app.Application
import app.config2.AppInfo
import app.consent.ConsentCookieWriter
import app.flags.FlagValuesLoader
import app.legal.LegalItemRouter
import app.legal.tracking.LegalTracker
import app.legal.webview.CookiesPolicyContent
import app.legal.webview.EulaContent
import app.legal.webview.OmnibusLegalContent
import app.legal.webview.PrivacyPolicyContent
import app.legal.webview.TermsContent
import app.legal.webview.UrlPolicy
import app.legal.webview.UrlRouter
import app.prefs.di.SharedPreferencesModule
import cookies.CookieManagerHolder
import com.renvalio.configuration.flags.feature.FlagPreferencesFactory
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.legal.config.EulaCountryConfig
import com.renvalio.legal.ui.BaseBrowserActivity_MembersInjector
import com.renvalio.legal.ui.LegalItemActivity
import com.renvalio.legal.ui.LegalItemActivity_MembersInjector
import com.renvalio.legal.ui.MarketingOptInBridge
import services.availability.MobileServicesChecker

/**
 * p6 (P6 settings and app support): what the component hands the screens of this part.
 */
internal object P6ViewModels {

    /** The debug feature-flag editor lists the bundled JSON flags (the file FeatureFlagResolver reads). */
    fun flagPreferencesFactory(application: Application, bindings: AppBindings): FlagPreferencesFactory =
        FlagPreferencesFactory(
            bindings.countryCode(),
            FlagValuesLoader.getFlagValues(application.resources, app.flagresources.R.raw.features),
        )

    /**
     * The legal page (LegalItemActivity, "dispatcher://legal-item"): the browser's fields, and the
     * router from the page's extra to one of the five legal documents.
     */
    fun injectLegalItemActivity(activity: LegalItemActivity, bindings: AppBindings) {
        val application = activity.application
        val appInfo = AppInfo.create(application)
        BaseBrowserActivity_MembersInjector.injectAppInfo(activity, bindings.appConfiguration())
        BaseBrowserActivity_MembersInjector.injectUserAgentProvider(activity, appInfo)
        BaseBrowserActivity_MembersInjector.injectConsentManager(
            activity, ConsentCookieWriter(CookieManagerHolder().getCookieManager()))
        BaseBrowserActivity_MembersInjector.injectFeatureTracker(activity, bindings.crashLogger)
        BaseBrowserActivity_MembersInjector.injectExperimentClient(activity, ConsentFeatureFlags(bindings.featureFactory()))
        BaseBrowserActivity_MembersInjector.injectEventLogger(activity, bindings.eventLogger)
        BaseBrowserActivity_MembersInjector.injectRemoteConfig(activity, bindings.getCookiesPreferenceUseCase)

        val urlPolicy = UrlPolicy(
            MobileServicesChecker(application, appInfo, SharedPreferencesModule().provideAppPrefs(application)))
        val urlRouter = UrlRouter(activity, urlPolicy)
        val websiteUrls = P6sViewModels.websiteUrls(bindings)
        val optInBridge = MarketingOptInBridge(activity, bindings.appPreferences())
        LegalItemActivity_MembersInjector.injectNavigator(
            activity,
            LegalItemRouter(
                TermsContent(websiteUrls, optInBridge, activity, urlPolicy),
                PrivacyPolicyContent(websiteUrls, optInBridge, bindings.navigator(), activity, urlRouter),
                CookiesPolicyContent(websiteUrls, urlPolicy),
                EulaContent(activity, urlRouter, EulaCountryConfig(bindings.countryCode())),
                OmnibusLegalContent(websiteUrls, urlPolicy),
            ),
        )
        LegalItemActivity_MembersInjector.injectStringProvider(activity, LegalTracker(bindings.eventLogger))
    }
}
