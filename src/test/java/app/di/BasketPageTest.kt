package app.di

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.basket.display.GeoLocationInfo
import app.basket.display.LocationInfo
import app.basket.display.LocationProvider
import app.basket.display.MenuAvailability
import app.basket.display.QuantityRestrictionState
import app.basket.events.BasketItemQuantityIncreasedEvent
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.CustomizationAnalyticsInfo
import app.basket.events.ItemAddedEvent
import app.domain.BasketItem
import app.domain.BasketProduct
import app.tracking.menu.ItemAction
import com.cloudinary.android.MediaManager
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.MenuIntentParams
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * the menu header gives the minimum order; a lemonade added from the menu shows on the basket page, opened from the menu's basket tray, with
 * its price and the subtotal; below the restaurant's minimum order the page asks for more and refuses the checkout;
 * decreasing the line at quantity 1 removes it. With two lines (the menu's view model, sent the basket page's events: MenuActivity
 * starts once per test class), undoing the first of two removals brings its line back, and raising both lines at once sends both.
 */
@RunWith(RobolectricTestRunner::class)
class BasketPageTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The menu's view model inits Cloudinary's process-wide MediaManager, which refuses a second init: each case starts without it. */
    @Before
    fun forgetMediaManager() {
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theBasketPageShowsTheLineAndRefusesTheCheckoutUnderTheMinimumOrder() {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the restaurant's menu") { (menu.adapter?.itemCount ?: 0) >= 3 }
        // the menu header gives the restaurant's minimum order (30.00)
        val minimumOrder = activity.getString(R.string.min_order) + " 30"
        waitUntil("the header's minimum order") { shownTexts().any { it.replace('\u00A0', ' ').startsWith(minimumOrder) } }
        views(row(menu, "Lemonade")).first { it is TextView && it.text.toString() == "+" }.performClick()
        val basket = ViewModelProvider(activity)[MenuViewModel::class.java].basketData
        waitUntil("the basket's line") { basket.value?.norsaRix?.products?.isNotEmpty() == true }

        compose.onNodeWithText(activity.getString(R.string.basket_tray_complete_status)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Lemonade").fetchSemanticsNodes().isNotEmpty() }
        // the line with its price, and the subtotal (9.00); the minimum order (30.00) is 21.00 away
        compose.onNodeWithTag("TAG_BASKET_ITEM_STEPPER_CARD").assertTextContains("Lemonade").assertTextContains("9,00", substring = true)
        compose.onNodeWithTag("TAG_BASKET_SUBTOTAL", useUnmergedTree = true).assertTextContains("9,00", substring = true)
        val spendMore = activity.getString(R.string.basket_mov_spend_more_for_delivery, "21 zł")
        assertTrue(shownTexts().toString(), shownTexts().any { it.replace('\u00A0', ' ') == spendMore })
        // below the minimum the checkout is refused
        compose.onNodeWithTag("BASKET_TO_CHECKOUT_BTN").assertIsNotEnabled()

        // removing the line: open the quantity counter, then decrease at quantity 1
        compose.onNodeWithTag("TAG_STEPPER_COUNTER", useUnmergedTree = true).performClick()
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithTag("TAG_STEPPER_DECREASE", useUnmergedTree = true).performClick()
        compose.mainClock.advanceTimeBy(1_000)
        waitUntil("the line removed") { basket.value?.norsaRix?.products?.isEmpty() == true }
    }

    /** the undo of the first removal holds a position past the basket emptied since; the line comes back at its end. */
    @Test
    fun undoingTheFirstOfTwoRemovedLinesBringsItBack() {
        val viewModel = menuWithTwoLines()
        val second = viewModel.displayBasketData.value!!.basketItems[1].name
        viewModel.dispatchUiEvent(BasketItemRemoveEvent(1, ItemAction.Back))
        val undoSecond = viewModel.snackBarEvent.value!!.peekContent()
        waitUntil("the second line removed") { viewModel.basketData.value?.norsaRix?.products?.size == 1 }
        viewModel.dispatchUiEvent(BasketItemRemoveEvent(0, ItemAction.Back))
        waitUntil("the basket emptied") { viewModel.basketData.value?.norsaRix?.products?.isEmpty() == true }

        undoSecond.click() // the snackbar's undo
        waitUntil("the second line back") { viewModel.displayBasketData.value?.basketItems?.map { it.name } == listOf(second) }
    }

    /** quantity changes are debounced per line: raising a line, then another within 300 ms, sends both. */
    @Test
    fun raisingTwoLinesAtOnceSendsBothToTheBasket() {
        val viewModel = menuWithTwoLines()
        viewModel.displayBasketData.value!!.basketItems.forEach {
            viewModel.dispatchUiEvent(BasketItemQuantityIncreasedEvent(it.copy(quantity = 2)))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitUntil("both lines raised in the basket", seconds = 10) {
            viewModel.basketData.value?.norsaRix?.products?.map { it.quantity } == listOf(2, 2)
        }
    }

    /** The menu's view model from the app's component with a Margherita and a Lemonade added, its display basket observed as the basket page does. */
    private fun menuWithTwoLines(): MenuViewModel {
        validateNetwork()
        val activity = Robolectric.buildActivity(
            ComponentActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=nonna-rosa")),
        ).setup().get()
        MenuIntentParams.populateFromIntent(activity)
        val viewModel = viewModelProvider(activity)[MenuViewModel::class.java]
        viewModel.displayMenuData.observeForever {}
        viewModel.displayBasketData.observeForever {}
        viewModel.showMenu("nonna-rosa", LocationInfo(LocationProvider.NONE, "", GeoLocationInfo(52.2297, 21.0122), null))
        waitUntil("the restaurant's menu") { viewModel.domainMenuData.value != null }
        listOf(Triple("1011", "Margherita", 29.0), Triple("1013", "Lemonade", 9.0)).forEachIndexed { index, (id, name, price) ->
            val line = BasketItem.Product2(id, id, 1, name, price, false, BasketProduct(id, 1, emptyList(), quantityChange = 1), QuantityRestrictionState.NoLimit)
            viewModel.dispatchUiEvent(ItemAddedEvent(line, emptyList(), ItemAction.Empty, false, CustomizationAnalyticsInfo(id, MenuAvailability.FULL, null, price)))
            waitUntil("the basket's $name") { viewModel.displayBasketData.value?.basketItems?.size == index + 1 }
        }
        return viewModel
    }

    private fun shownTexts(): List<String> = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { all(it) }.flatMap { texts(it) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun row(list: RecyclerView, text: String): View {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).asSequence().map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }.first { row -> views(row).any { it is TextView && it.text.toString() == text } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
