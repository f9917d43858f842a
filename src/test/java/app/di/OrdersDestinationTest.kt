package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import orders.ui.addOrdersDestination
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the main screen's Orders destination (addOrdersDestination, as the main screen's nav graph adds it) on
 * MainActivity: for a signed-in user the Orders screen's history lists their past order from the backend, and the
 * order tapped opens its details (its number and items from the receipt).
 */
@RunWith(RobolectricTestRunner::class)
class OrdersDestinationTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOrdersTabListsThePastOrderAndOpensItsDetails() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Orders()) {
                addOrdersDestination()
            }
        }
        waitUntil("the past order in the history") {
            compose.onAllNodesWithText("Nonna Rosa").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("Nonna Rosa")[0].performClick()
        waitUntil("the order's details") {
            compose.onAllNodesWithText("Order number: A1B2").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Margherita").fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
