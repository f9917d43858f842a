package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.theme.JetBridgeTheme
import com.renvalio.experiment.fullstack.AssistantChatFeature
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import restaurantlist.ui.FiltersResult
import restaurantlist.ui.RestaurantListHeader
import search.query.SearchSort

/**
 * the results header's assistant launcher button (chatbutton.ChatButton on its view model)
 * shows once a signed-in user may use the assistant (the backend serves the assistant flag on), and a tap
 * reaches the header's open-assistant call.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantLauncherButtonTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLauncherButtonShowsForAnAllowedUserAndOpensTheAssistant() {
        validateNetwork()
        val flag = AssistantChatFeature(component.appBindings.featureFactory())
        waitUntil("the backend's feature configuration") { flag.isFeatureEnabled() }
        signIn("demo@example.com", "demo-pass-1")
        var opened = false
        val controller = mainActivity()
        controller.get().setContent {
            JetBridgeTheme(true) {
                RestaurantListHeader(
                    filtersResult = FiltersResult(emptyList(), emptyList(), emptyList(), null, emptyList()),
                    sortingType = SearchSort.BEST_MATCH,
                    showDishSearch = false,
                    onDishSearchTextFieldClicked = {},
                    onOtherFiltersIconButtonClicked = {},
                    onAssistantChatButtonClicked = { opened = true },
                    showAssistantChatButton = true,
                    placeholderData = null,
                    showPlaceholder = false,
                )
            }
        }
        waitUntil("the launcher button") {
            compose.onAllNodesWithTag("assistant_chat_button").fetchSemanticsNodes().firstOrNull()?.let { it.size.width > 0 } == true
        }
        compose.onNodeWithTag("assistant_chat_button").performClick()
        waitUntil("the assistant opened") { opened }
        controller.pause().stop().destroy()
    }
}
