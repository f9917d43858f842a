package app.di

import android.app.Activity
import android.app.Application
import app.legal.LegalItemRouter
import app.legal.LegalScreenContent
import app.legal.eula.EulaCountryConfig
import app.legal.omnibus.OmnibusLegalFeature
import app.legal.tracking.LegalTracker
import app.legal.webview.CookiesPolicyContent
import app.legal.webview.EulaContent
import app.legal.webview.OmnibusLegalContent
import app.legal.webview.PrivacyPolicyContent
import app.legal.webview.TermsContent
import app.legal.webview.UrlPolicy
import app.legal.webview.UrlRouter
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.legal.ui.MarketingOptInBridge

/**
 * p0set (P0): the Settings tab's legal list and the legal page it opens, for the hosting activity:
 * the list's content (omnibus, EULA, terms, privacy, cookies, cookie consent and licence items), the
 * page's documents by deep link, and the legal tracker.
 */
internal object P0setLegalBindings {

    /** The legal screens' tracker. */
    fun legalTracker(bindings: AppBindings): LegalTracker = LegalTracker(bindings.jetEventTracker)

    /** The legal list's content for the hosting [activity] (its items open the legal page or the licences). */
    fun legalScreenContent(activity: Activity, bindings: AppBindings): LegalScreenContent = LegalScreenContent(
        activity,
        legalTracker(bindings),
        OmnibusLegalFeature(bindings.featureFactory()),
        EulaCountryConfig(),
        ConsentFeatureFlags(bindings.featureFactory()),
        bindings.dispatchers,
    )

    /** The legal page's documents for [activity], each chosen by the page's deep link. */
    fun legalItemRouter(activity: Activity, application: Application, bindings: AppBindings): LegalItemRouter {
        val websiteUrls = P6sViewModels.websiteUrls(bindings)
        val urlPolicy = UrlPolicy(P6sViewModels.mobileServicesChecker(application))
        val urlRouter = UrlRouter(activity, urlPolicy)
        val optInBridge = MarketingOptInBridge(activity, bindings.appPreferences())
        return LegalItemRouter(
            TermsContent(websiteUrls, optInBridge, activity, urlPolicy),
            PrivacyPolicyContent(websiteUrls, optInBridge, bindings.navigator(), activity, urlRouter),
            CookiesPolicyContent(websiteUrls, urlPolicy),
            EulaContent(activity, urlRouter, EulaCountryConfig()),
            OmnibusLegalContent(websiteUrls, urlPolicy),
        )
    }
}
