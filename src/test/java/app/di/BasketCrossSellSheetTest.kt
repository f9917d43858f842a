package app.di

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.DialogFragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.recyclerview.widget.RecyclerView
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.R
import checkout.dispatch.DispatcherData
import orders.ui.addOrdersDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With a basket over the minimum order, the basket page's checkout first opens the cross-sell sheet, which offers
 * the restaurant's items that the basket does not hold yet (the backend's cross-sell from the menu), one of which the
 * item selector adds; the sheet's continue starts the checkout form ("dispatcher://checkout-customer-details") for
 * that basket, which loads the basket's checkout, takes the phone, the address and the payment method from its own
 * sheet and screens (Order and pay before the method asks for one and places nothing), and places the order.
 */
@RunWith(RobolectricTestRunner::class)
class BasketCrossSellSheetTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCheckoutOpensTheCrossSellSheetWithTheItemsNotInTheBasketThenTheCheckoutForm() {
        signIn("demo@example.com", "demo-pass-1")
        val (activity, viewModel) = openMenu()
        views(row(activity.findViewById(R.id.menuRecyclerView), "Diavola")).first { it is TextView && it.text.toString() == "+" }.performClick()
        waitUntil("the basket's line") { viewModel.basketData.value?.norsaRix?.products?.isNotEmpty() == true }
        compose.onNodeWithText(activity.getString(R.string.basket_tray_complete_status)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Diavola").fetchSemanticsNodes().isNotEmpty() }
        waitUntil("the cross-sell") { viewModel.crossSellData.value?.algorithmCrossSell?.recommendations?.isNotEmpty() == true }

        compose.onNodeWithTag("BASKET_TO_CHECKOUT_BTN").performClick()
        val sheet = hasAnyAncestor(hasTestTag("cross_sell_bottom_sheet_test_tag"))
        waitUntil("the cross-sell sheet") { compose.onAllNodes(sheet and hasText("Lemonade")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(sheet and hasText("Diavola")).fetchSemanticsNodes().isEmpty())

        // the sheet's Lemonade opens the item selector, whose add puts it in the basket
        compose.onAllNodes(sheet and hasText("Lemonade"))[0].performClick()
        val selector = { activity.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as DialogFragment? }
        waitUntil("the item selector") { selector()?.dialog?.isShowing == true }
        selector()!!.dialog!!.window!!.decorView.findViewById<View>(R.id.buttonBackground).performClick()
        waitUntil("the second line") { viewModel.basketData.value?.norsaRix?.products?.size == 2 }

        compose.onNodeWithTag("cross_sell_bottom_sheet_continue_test_tag").performClick()
        waitUntil("the checkout form started") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        val pageClass = app.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        assertEquals("com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity", pageClass)
        @Suppress("DEPRECATION")
        val data = started.getParcelableExtra<DispatcherData>("EXTRA_DISPATCHER_PARAMS")!!
        assertEquals(viewModel.basketData.value!!.basketId, data.basketId)

        // the form loads the checkout of that basket: its item count and total (as the basket showed them)
        @Suppress("UNCHECKED_CAST")
        val form = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, started).setup().get() as ComponentActivity
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Total 49,49", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText(app.getString(R.string.customer_details_form_restaurant_order_summary_items, 2), substring = true)
            .fetchSemanticsNodes().isNotEmpty())

        // the phone, typed into the details sheet and saved, shows on the form
        compose.onNodeWithTag("row_edit_details_tag", useUnmergedTree = true).performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("phone_number_tag", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and (hasTestTag("phone_number_tag") or hasAnyAncestor(hasTestTag("phone_number_tag")))).performTextReplacement("600100200")
        compose.onNodeWithTag("Pie::BottomSheet::MainAction").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("600100200", substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

        // the address row opens the address book; the saved home address chosen there comes back to the form
        compose.onNodeWithTag("address_row", useUnmergedTree = true).performScrollTo().performClick()
        val book = finishedScreen(form) { compose.onAllNodesWithText("ul. Marszalkowska 10", substring = true, useUnmergedTree = true)[0].performClick() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("ul. Marszalkowska 10", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("com.renvalio.addressbook.ui.unified.compose.AddressBookActivity", book)

        // Order and pay before a payment method is chosen places nothing and asks for one under the payment row
        val ordersBefore = backend!!.placedOrders().size
        val noMethod = app.getString(R.string.customer_details_form_validation_selected_payment_empty)
        compose.onNodeWithText(app.getString(R.string.customer_details_form_disclaimer_orderpay_button_label), useUnmergedTree = true)
            .performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(noMethod).fetchSemanticsNodes().isNotEmpty() }

        // the payment row opens the payment methods: Cash and Confirm there, and the form shows Cash, with no warning left
        compose.onNodeWithTag("payment_selection_row_tag", useUnmergedTree = true).performScrollTo().performClick()
        finishedScreen(form) {
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Card").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Cash").performClick()
            compose.onNodeWithTag("payment_options_confirm_button").performClick()
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText(noMethod).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText(app.getString(R.string.customer_details_form_disclaimer_orderpay_button_label), useUnmergedTree = true)
            .performScrollTo().performClick()
        waitUntil("the order's confirmation", seconds = 30) { form.isFinishing }
        val order = backend!!.placedOrders().drop(ordersBefore).single()
        assertEquals(listOf("1012", "1013"), order.getAsJsonArray("items").map { it.asJsonObject["productId"].asString })
        val confirmation = shadowOf(form).nextStartedActivity
        assertTrue(confirmation.dataString!!.startsWith("dispatcher://orders"))
        assertEquals(order["id"].asString, confirmation.getStringExtra("orderId"))

        // the Orders tab lists it: today's order at the restaurant, with the basket's total
        val main = mainActivity()
        main.get().setContent { NavHost(rememberNavController(), startDestination = NavigationRoute.Orders()) { addOrdersDestination() } }
        waitUntil("the order in the history") { compose.onAllNodes(hasText("Today") and hasText("49,49", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        main.pause().stop().destroy()
    }

    /**
     * Opens the screen that [form] started for a result, lets [use] work it until it finishes, and hands its own result
     * back to the form; gives the screen's class.
     */
    private fun finishedScreen(form: ComponentActivity, use: () -> Unit): String {
        waitUntil("the screen started") { shadowOf(form).peekNextStartedActivity() != null }
        val request = shadowOf(form).nextStartedActivityForResult
        val screenClass = app.packageManager.resolveActivity(request.intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(screenClass) as Class<Activity>, request.intent).setup().get()
        use()
        waitUntil("the screen to finish") { screen.isFinishing }
        form.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screenClass
    }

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
