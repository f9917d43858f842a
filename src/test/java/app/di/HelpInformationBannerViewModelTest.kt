package app.di

import android.content.Context
import app.vallavex.CountryDisabledConfig
import app.vallavex.VallaVexOneApiFlags
import com.renvalio.app.JEApplication
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpInformationBannerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * the help centre's information banner view model from the app's own component loads the
 * backend's banner (OneHelp) once its feature is on: switched on in a debug build's feature flags (every
 * country has it off by default; a release build reads no debug flags) and in the backend's feature
 * configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HelpInformationBannerViewModelTest.DebugApplication::class)
class HelpInformationBannerViewModelTest : BackendAppTest() {

    /** The app as a debug build: its feature flags read the debug preferences. */
    class DebugApplication : JEApplication(getDebugFlag = { true })

    private val debugFlags get() = app.getSharedPreferences("debug_feature_flags", Context.MODE_PRIVATE)

    @After
    fun clearFlag() {
        debugFlags.edit().remove("feature_help_one_api").commit()
    }

    @Test
    fun theBannerLoadsFromTheBackend() {
        // A validated network: the app's client token (which the OneHelp calls need) is fetched only online.
        validateNetwork()
        debugFlags.edit().putBoolean("feature_help_one_api", true).commit()
        val bindings = component.appBindings
        val feature = VallaVexOneApiFlags(bindings.featureFactory(), CountryDisabledConfig(bindings.countryCode()))
        waitUntil("the backend's feature configuration") { feature.isFeatureEnabled() }

        val banner = viewModelProvider()[HelpInformationBannerViewModel::class.java]
        waitUntil("the banner") { banner.informationBannerUiState.value is HelpDialogState.Content }
        val content = banner.informationBannerUiState.value as HelpDialogState.Content
        assertEquals("Busy right now", content.title)
        assertEquals("Our support team is busier than usual, so replies may take a little longer.", content.message)
    }
}
