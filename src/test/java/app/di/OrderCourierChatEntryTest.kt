package app.di

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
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
 * the order chat entry: the details of the signed-in user's delivery order in progress (accepted now, so within
 * the chat's 24 hours) ask the courier chat service for the order's chat status, which the backend answers from the
 * order (a delivery in progress can open a chat), and the details screen shows the courier chat entry.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCourierChatEntryTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anOrderInDeliveryShowsTheChatEntry() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val orderId = backend!!.placeCopyNow("500001", "Accepted")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Orders(orderId, OrderScreenType.DETAILS.name)) {
                addOrdersDestination()
            }
        }
        waitUntil("the courier chat entry") {
            // The details' load first waits out the driver location's 5-second reconnect delay, on the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            compose.onAllNodesWithTag("orders_courier_chat_component").fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
