package app.legal

import app.legal.webview.CookiesPolicyContent
import app.legal.webview.EulaContent
import app.legal.webview.LegalContent
import app.legal.webview.OmnibusLegalContent
import app.legal.webview.PrivacyPolicyContent
import app.legal.webview.TermsContent

/**
 * Router for Legal Item based on the injected deep link.
 */
class LegalItemRouter(
    private val termsAndConditionsStrategy: TermsContent,
    private val privacyPolicyStrategy: PrivacyPolicyContent,
    private val cookiesPolicyStrategy: CookiesPolicyContent,
    private val eulaStrategy: EulaContent,
    private val omnibusLegalStrategy: OmnibusLegalContent,
) {
    // region Publics

    /**
     * Get a [LegalContent] from the deep link.
     */
    fun strategyForDeepLink(argument: String): LegalContent = when (argument) {
        "deep_link_omnibus" -> omnibusLegalStrategy
        "deep_link_eula" -> eulaStrategy
        "deep_link_terms_and_conditions" -> termsAndConditionsStrategy
        "deep_link_cookies_policy" -> cookiesPolicyStrategy
        "deep_link_privacy_policy" -> privacyPolicyStrategy
        else -> throw IllegalArgumentException(
            "Must add extra DEEP_LINK_LEGAL_ITEM when creating LegalItemActivity",
        )
    }

    // endregion Publics
}
