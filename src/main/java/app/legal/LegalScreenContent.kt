/*
 * Builds the list of legal rows for a screen along with the click action behind each row.
 * loadContent runs on the default dispatcher. It asks the feature flags and the EULA config which
 * optional rows to include, then returns the rows in a fixed order. Document rows open
 * LegalItemActivity with a deep-link key that LegalItemRouter maps to content. The
 * acknowledgements row sets a title and then opens the open-source licences menu.
 */
package app.legal

import android.app.Activity
import android.content.Intent
import app.coroutine.DispatcherSet
import com.renvalio.legal.config.EulaCountryConfig
import com.renvalio.legal.config.EulaResult
import app.legal.omnibus.OmnibusLegalFeature
import app.legal.res.LegalStrings
import app.legal.tracking.LegalTracker
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.isSafeEnabled
import com.renvalio.legal.ui.LegalItemActivity
import kotlinx.coroutines.withContext

class LegalScreenContent(
    private val activity: Activity,
    private val legalTracker: LegalTracker,
    private val omnibusLegalFeature: OmnibusLegalFeature,
    private val eulaCountryConfig: EulaCountryConfig,
    private val dataConsentOnHomeFeature: ConsentFeatureFlags,
    private val dispatchers: DispatcherSet,
) {
    // region Privates

    private val ossLicensesAction: () -> Unit = {
        legalTracker.trackItemClicked()
        legalTracker.trackAcknowledgementsClicked()

        val intent = Intent(activity, OssLicensesMenuActivity::class.java)
        OssLicensesMenuActivity.setActivityTitle(
            activity.getString(LegalStrings.acknowledgements)
        )
        activity.startActivity(intent)
    }

    /**
     * Any result other than EulaResult.Available hides the EULA row.
     */
    private fun hasEulaCountry(): Boolean =
        eulaCountryConfig.get() is EulaResult.Available

    /**
     * Returns a fresh lambda, so nothing is tracked or launched until it is invoked. The key must
     * be one of the strings LegalItemRouter accepts; otherwise strategyForDeepLink throws
     * IllegalArgumentException when the activity resolves it.
     */
    private fun createDeepLinkAction(deeplink: String): () -> Unit =
        {
            legalTracker.trackItemClicked()

            val intent =
                Intent(
                    activity,
                    LegalItemActivity::class.java,
                )
            intent.putExtra("deep_link_legal_item", deeplink)
            activity.startActivity(intent)
        }

    // endregion Privates

    // region Publics

    suspend fun loadContent(
        cookieConsentClick: () -> Unit,
    ): List<LegalItem> = withContext(dispatchers.defaultDispatcher) {
        // The order of adds is the display order. For example, with omnibus off, EULA available
        // and consent off, the result is Eula, Terms, Privacy, Cookies, Acknowledgements. The list
        // always holds four to seven rows.
        val items = mutableListOf<LegalItem>()

        // Add omnibus legal document if applicable
        if (omnibusLegalFeature.isSafeEnabled()) {
            items.add(
                LegalItem.OmnibusLegalItem(createDeepLinkAction("deep_link_omnibus")),
            )
        }

        // Add legal documents based on available eula document
        if (hasEulaCountry()) {
            items.add(
                LegalItem.EulaItem(createDeepLinkAction("deep_link_eula")),
            )
        }

        items.add(
            LegalItem.TermsAndConditionsItem(
                createDeepLinkAction("deep_link_terms_and_conditions")
            )
        )
        items.add(
            LegalItem.PrivacyPolicyItem(
                createDeepLinkAction("deep_link_privacy_policy")
            )
        )
        items.add(
            LegalItem.CookiesPolicyItem(
                createDeepLinkAction("deep_link_cookies_policy")
            )
        )

        // Add cookie consent item if the data consent on home feature is enabled
        if (dataConsentOnHomeFeature.isSafeEnabled()) {
            // The caller's lambda is used as is, so this class tracks nothing for this row.
            items.add(LegalItem.CookieConsentItem(cookieConsentClick))
        }

        // Finally add OSS License item.
        items.add(
            LegalItem.AcknowledgementsItem(ossLicensesAction)
        )

        items
    }

    // endregion Publics
}
