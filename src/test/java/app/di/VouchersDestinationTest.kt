package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.NavigationRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.vouchers.addVouchersDestination

/**
 * the main screen's Vouchers destination (addVouchersDestination) on MainActivity: a signed-in user sees
 * their account credit from the backend (stubs/backend/data/vouchers.json) on the Vouchers screen.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersDestinationTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theVouchersTabShowsTheCredit() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val credit = component.moneyFormatter().format(12.5)
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Vouchers) {
                addVouchersDestination()
            }
        }
        waitUntil("the credit") {
            compose.onAllNodesWithText(credit, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
