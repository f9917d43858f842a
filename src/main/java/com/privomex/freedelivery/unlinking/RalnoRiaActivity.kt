/*
 * Shows RalnoRiaScreen with the brand name and logo chosen for the running variant, and links each
 * of the screen's five callbacks to an action. Going back closes the activity. The terms and help
 * items open pages through FreeDeliveryInfoWebActivity. The unlink item opens a URL built from the
 * country code in the default browser. The privacy item goes to PrivacyPolicyItem through the
 * navigator. The companion helpers take the activity as a parameter so they can read its injected
 * fields.
 */
package com.privomex.freedelivery.unlinking

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.res.stringResource
import app.branding2.VariantDrawablePicker
import app.branding2.VariantDrawables
import app.branding2.VariantStringResourcePicker
import app.config2.CountryCode
import app.delivery.resources.DeliveryLogoResources
import app.nav.core.Navigator
import app.resources3.DrawableResources
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity
import com.privomex.freedelivery.info.ralnoRiaUrl
import ralnoria.RalnoRiaScreen
import legal.PrivacyPolicyItem
import com.renvalio.utilities.compose.rememberWindowSizeClass
import reporting.BrowserLauncher
import javax.inject.Inject

class RalnoRiaActivity : InjectableActivityBase() {
    /**
     * These lateinit fields must be injected before the screen is composed or any callback runs,
     * because reading one unset throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var brandNamePicker: VariantStringResourcePicker

    @Inject
    lateinit var brandLogoPicker: VariantDrawablePicker

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var launchInDefaultBrowser: BrowserLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true) {
                val windowSizeClass = calculateWindowSizeClass(activity = this)
                // Each lambda passes this activity to a companion helper, so the helpers can use
                // its injected fields.
                RalnoRiaScreen(
                    brandName = stringResource(brandNamePicker.brandNameResource),
                    iconRes = brandLogoPicker.pickDrawable(brandLogoIds),
                    windowWidth = rememberWindowSizeClass(this),
                    onUpPressed = { closeScreen(this) },
                    onTermsAndConditionsClicked = { openInfoWeb(this) },
                    onUnlinkClicked = { openBrandInBrowser(this) },
                    onPrivacyStatementClicked = { navigateToNextScreen(this) },
                    onGetHelpClicked = { openHelpWeb(this) },
                )
            }
        }
    }

    companion object {
        /**
         * brandLogoPicker chooses one of these logos for the running variant; some brands use
         * delivery logos, others the shared jet logos.
         */
        private val brandLogoIds = VariantDrawables(
            renvaLioDrawable = DeliveryLogoResources.free_delivery_primary_logo,
            menulogDrawable = DrawableResources.jet_logo_menulog,
            lieferandoDrawable = DeliveryLogoResources.free_delivery_german_logo,
            thuisbezorgdDrawable = DrawableResources.jet_logo_thuisbezorgd,
            bistroDrawable = DrawableResources.jet_logo_bistro,
            pyszneDrawable = DrawableResources.jet_logo_pyszne,
            takeawayDrawable = DrawableResources.jet_logo_takeaway,
        )

        private fun closeScreen(activity: RalnoRiaActivity) {
            activity.finish()
        }

        private fun openInfoWeb(activity: RalnoRiaActivity) {
            // run puts FreeDeliveryInfoWebActivity's companion in scope so its
            // openTermsAndConditions can be called on this activity.
            FreeDeliveryInfoWebActivity.run { activity.openTermsAndConditions() }
        }

        private fun openBrandInBrowser(activity: RalnoRiaActivity) {
            // The URL depends on the injected country code, so each market opens its own page.
            val url = activity.countryCode.ralnoRiaUrl()
            activity.launchInDefaultBrowser.launch(activity, url)
        }

        private fun navigateToNextScreen(activity: RalnoRiaActivity) {
            // Opens the privacy policy destination; it is attached to the privacy statement
            // callback.
            activity.navigator.navigate(activity, PrivacyPolicyItem)
        }

        private fun openHelpWeb(activity: RalnoRiaActivity) {
            FreeDeliveryInfoWebActivity.run { activity.openHelp() }
        }
    }
}
