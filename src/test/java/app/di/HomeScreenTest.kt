package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.home.composable.HomeScreen
import app.location.usecase.AddressAutoSwitchingUseCase.AutoSwitchResult
import app.theme.JetBridgeTheme
import com.privomex.singleactivity.ui.MainScreenState
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * p0hp (P0/P1): the Home tab (HomeScreen, as the main screen's Home destination calls it) given a
 * search address opens the phone search screen on the app's activity component: the results list
 * shows the restaurants that deliver there (Burger Yard only does pickup).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomeScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun homeWithAnAddressListsTheRestaurantsDeliveringThere() {
        validateNetwork()
        val controller = host()
        val address = Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122")
        controller.get().setContent {
            JetBridgeTheme(userInfo = true) {
                HomeScreen(
                    intent = Intent(Intent.ACTION_VIEW, address),
                    autoSwitchState = MainScreenState.AutoSwitchState(AutoSwitchResult.NoAddressesToSwitch),
                    navigateToIxteNix = {},
                )
            }
        }
        waitUntil("the restaurants around the address") { listOf("Nonna Rosa", "Tokyo Bowl", "Curry House").all(::shows) }
        assertTrue(!shows("Burger Yard"))
        controller.pause().stop().destroy()
    }
}
