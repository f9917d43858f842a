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
import com.privomex.freedelivery.info.unlinkingUrl
import ralnoria.RalnoRiaScreen
import legal.LegalDestination
import reporting.BrowserLauncher
import javax.inject.Inject

class RalnoRiaActivity : InjectableActivityBase() {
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
        // Set up before setContent so the window draws behind the system bars before any content
        // is laid out.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true) {
                val windowSizeClass = calculateWindowSizeClass(activity = this)
                // Inside setContent the lambda has no receiver, so `this` in each callback is the
                // activity itself.
                RalnoRiaScreen(
                    brandName = stringResource(brandNamePicker.brandNameResource),
                    brandLogo = brandLogoPicker.pickDrawable(brandLogoIds),
                    windowSizeClass = windowSizeClass.b(),
                    onBackNav = { closeScreen(this) },
                    onInfoMarkerClick = { openInfoWeb(this) },
                    onOpenBrandWeb = { openBrandInBrowser(this) },
                    onDone = { navigateToNextScreen(this) },
                    onHelpClick = { openHelpWeb(this) },
                )
            }
        }
    }

    /**
     * These helpers read the activity's lateinit injected fields, which throw if read before
     * injection has set them.
     */
    companion object {
        /**
         * Logo per brand variant. Two brands use delivery-specific logos and the rest use the
         * shared brand logos.
         */
        private val brandLogoIds = VariantDrawables(
            renvaLio = DeliveryLogoResources.free_delivery_just_eat_logo,
            menulog = DrawableResources.jet_logo_menulog,
            lieferando = DeliveryLogoResources.free_delivery_lieferando_logo,
            thuisbezorgd = DrawableResources.jet_logo_thuisbezorgd,
            bistro = DrawableResources.jet_logo_bistro,
            pyszne = DrawableResources.jet_logo_pyszne,
            takeaway = DrawableResources.jet_logo_takeaway,
        )

        private fun closeScreen(activity: RalnoRiaActivity) {
            activity.finish()
        }

        private fun openInfoWeb(activity: RalnoRiaActivity) {
            FreeDeliveryInfoWebActivity.startInfo(activity)
        }

        private fun openBrandInBrowser(activity: RalnoRiaActivity) {
            // The link depends on the injected country code.
            val url = unlinkingUrl(activity.countryCode)
            activity.launchInDefaultBrowser.launch(activity, url)
        }

        private fun navigateToNextScreen(activity: RalnoRiaActivity) {
            // Done moves on to the privacy policy item and does not finish this screen.
            activity.navigator.navigate(activity, LegalDestination.PrivacyPolicyItem)
        }

        private fun openHelpWeb(activity: RalnoRiaActivity) {
            FreeDeliveryInfoWebActivity.startHelp(activity)
        }
    }
}
