package app.di

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.orders.destination.OrderScreenType
import com.privomex.singleactivity.ui.NavigationRoute
import orders.ui.addOrdersDestination
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * a past order's details page (opened through the Orders destination, as the main screen's nav graph
 * adds it) draws the order's purchase status under its header: its ETA and sub status.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPurchaseStatusTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOrderDetailsShowThePurchaseStatus() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Orders("500001", OrderScreenType.DETAILS.name)) {
                addOrdersDestination()
            }
        }
        waitUntil("the order's purchase status") {
            // The details' load first waits out the driver location's 5-second reconnect delay, on the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            compose.onAllNodesWithTag("purchase_status_sub_status_tag").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithTag("purchase_status_sub_status_tag").assertTextEquals("Your courier is on their way to you")
        compose.onNodeWithTag("purchase_status_eta_tag").assertExists()
        controller.pause().stop().destroy()
    }
}
