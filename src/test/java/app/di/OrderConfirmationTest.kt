package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.orders.destination.OrderScreenType
import com.privomex.singleactivity.ui.NavigationRoute
import orders.ui.addOrdersDestination
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the order confirmation, as checkout opens it once paid ("dispatcher://orders" with the order's id and the
 * confirmation flag, which MainIntentRouter turns into the Orders route with screen type CONFIRMATION): the Orders
 * destination on MainActivity opens the confirmation of the signed-in user's order with its number and items.
 */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmationTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theConfirmationShowsThePaidOrder() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Orders("500001", OrderScreenType.CONFIRMATION.name)) {
                addOrdersDestination()
            }
        }
        waitUntil("the order's confirmation") {
            compose.onAllNodesWithText("Order number: A1B2").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Margherita").fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
