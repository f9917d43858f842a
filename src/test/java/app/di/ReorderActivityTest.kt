package app.di

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.reorder.ReorderActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/**
 * a reorder link as the app gets it: the dispatcher opens "dispatcher://reorder" for the order, which the
 * manifest gives to the reorder screen; it makes the order's basket again at the backend (the order's two Margheritas
 * and a Lemonade) and opens the restaurant's menu with that basket, then closes; the menu shows that basket: its lines with
 * their quantities and prices, and the total.
 */
@RunWith(RobolectricTestRunner::class)
class ReorderActivityTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aReorderLinkFillsTheBasketAndOpensTheMenu() {
        // The basket's loading skeleton animates without end: the screens' frames run as the waits advance the clock.
        compose.mainClock.autoAdvance = false
        signIn("demo@example.com", "demo-pass-1")
        validateNetwork()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.food-order-uk.example/reorder/500001"))
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()
        waitFor("the dispatcher to open the reorder", 60) { shadowOf(dispatcher).peekNextStartedActivity() != null }
        val intent = shadowOf(dispatcher).nextStartedActivity
        assertEquals(ReorderActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val reorder = Robolectric.buildActivity(ReorderActivity::class.java, intent).setup().get()
        waitFor("the reorder to open the menu") { shadowOf(reorder).peekNextStartedActivity() != null }
        val menu = shadowOf(reorder).nextStartedActivity
        assertEquals("dispatcher://menu?restaurantSeoName=nonna-rosa", menu.data.toString())
        assertTrue(menu.getBooleanExtra("from_reorder", false))
        assertTrue(reorder.isFinishing)

        // The menu reads the current basket through the basket API: the reorder's.
        val basket = runBlocking { component.appBindings.getBasketUseCase.fetchBasket() }
        assertTrue(basket.toString(), basket is Result.Success)
        basket as Result.Success
        assertEquals(menu.getStringExtra("basket_id"), basket.value.basketId)
        assertEquals(listOf("1011" to 2, "1013" to 1), basket.value.norsaRix.products.map { it.productId to it.quantity })

        // The menu opens on the reorder's basket.
        Robolectric.buildActivity(MenuActivity::class.java, menu).setup()
        waitFor("the reorder's basket on screen") { compose.onAllNodesWithTag("TAG_BASKET_TOTAL").fetchSemanticsNodes().isNotEmpty() }
        val lines = compose.onAllNodesWithTag("TAG_BASKET_ITEM_STEPPER_CARD")
        lines[0].assertTextContains("Margherita").assertTextContains("58,00", substring = true)
        lines[1].assertTextContains("Lemonade").assertTextContains("9,00", substring = true)
        compose.onAllNodesWithTag("TAG_STEPPER_COUNTER", useUnmergedTree = true)[0].assertTextEquals("2")
        compose.onNodeWithTag("TAG_BASKET_TOTAL", useUnmergedTree = true).assertTextContains("67,00", substring = true)
    }

    private fun waitFor(what: String, seconds: Int = 40, done: () -> Boolean) =
        waitUntil(what, seconds) { compose.mainClock.advanceTimeBy(50); done() }
}
