package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.settings.ui.registerSettingsDestination
import com.privomex.singleactivity.ui.NavigationRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the Settings tab's legal row (registerSettingsDestination on MainActivity) opens the hub's legal list
 * with its terms and privacy items.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsLegalTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLegalRowOpensTheLegalList() {
        validateNetwork()
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Settings) {
                registerSettingsDestination()
            }
        }
        waitUntil("the hub") { compose.onAllNodesWithText("Log in").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("settings_test_tag_legal"))
        compose.onNode(hasTestTag("settings_test_tag_legal")).performClick()
        waitUntil("the legal list") {
            listOf("Terms and conditions", "Privacy policy").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        }
        controller.pause().stop().destroy()
    }
}
