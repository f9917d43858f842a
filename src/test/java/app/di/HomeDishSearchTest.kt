package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.home.composable.HomeScreen
import app.location.usecase.AddressAutoSwitchingUseCase.AutoSwitchResult
import app.theme.JetBridgeTheme
import com.privomex.singleactivity.ui.MainScreenState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * p0hp (P1): Home's dish search: the list's search field opens the dish suggestions screen, the
 * typed text brings the backend's suggestions, and a chosen dish runs the text search, which
 * leaves the restaurants serving it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomeDishSearchTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aDishChosenFromTheSuggestionsLeavesTheRestaurantsServingIt() {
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

        compose.onAllNodesWithTag("dish_search_field").onFirst().performClick()
        waitUntil("the dish suggestions screen's search field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("tikka")
        waitUntil("the dish suggestion") { shows("Chicken Tikka Masala") }

        compose.onAllNodesWithText("Chicken Tikka Masala").onFirst().performClick()
        waitUntil("the restaurants serving the dish") { shows("Curry House") && !shows("Nonna Rosa") && !shows("Tokyo Bowl") }
        controller.pause().stop().destroy()
    }
}
