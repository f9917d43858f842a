package app.di

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.recyclerview.widget.RecyclerView
import app.checkout.action.AddressSelected
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.cash.DisplayPaymentSelection
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.R
import checkout.dispatch.DispatcherData
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.consumer.api.repository.model.ConsumerAddress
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
 * the restaurant's items that the basket does not hold yet (the backend's cross-sell from the menu); the sheet's
 * continue starts the checkout form ("dispatcher://checkout-customer-details") for that basket, which loads the
 * basket's checkout and places the order.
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

        compose.onNodeWithTag("cross_sell_bottom_sheet_continue_test_tag").performClick()
        waitUntil("the checkout form started") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        val pageClass = app.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        assertEquals("com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity", pageClass)
        @Suppress("DEPRECATION")
        val data = started.getParcelableExtra<DispatcherData>("EXTRA_DISPATCHER_PARAMS")!!
        assertEquals(viewModel.basketData.value!!.basketId, data.basketId)

        @Suppress("UNCHECKED_CAST")
        val form = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, started).setup().get()
        val formViewModel = ViewModelProvider(form as ComponentActivity)[CustomerDetailsViewModel::class.java]

        // the form loads the checkout of that basket
        waitUntil("the basket's checkout", seconds = 30) {
            (formViewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.displayBasketBreakdown?.basketItemsCount == 1
        }
        // the basket's item count and total (Diavola 34,50 zł and the delivery fee, as the basket showed them)
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Total 40,49", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText(app.getString(R.string.customer_details_form_restaurant_order_summary_items, 1), substring = true)
            .fetchSemanticsNodes().isNotEmpty())

        // the phone, the address as the address book hands it back, and cash as the payment sheet hands it back
        formViewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.PHONE, "500100200"))
        formViewModel.sendUiEvent(AddressSelected(ConsumerAddress(5001, "Home", "ul. Marszalkowska 10", "m. 4", null, null, "Warszawa", "00-590",
            isDefault = true, latitude = 52.2206, longitude = 21.0156)))
        formViewModel.sendUiEvent(SelectedPaymentSuccessCompose(DisplayPaymentSelection(paymentType = "cash", displayName = "Cash", behaviour = "offline", isOnlinePayment = false)))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isNotEmpty() }
        val ordersBefore = backend!!.placedOrders().size
        compose.onNodeWithText(app.getString(R.string.customer_details_form_disclaimer_orderpay_button_label), useUnmergedTree = true)
            .performScrollTo().performClick()

        waitUntil("the order's confirmation", seconds = 30) { form.isFinishing }
        val order = backend!!.placedOrders().drop(ordersBefore).single()
        assertEquals(listOf("1012"), order.getAsJsonArray("items").map { it.asJsonObject["productId"].asString })
        val confirmation = shadowOf(form).nextStartedActivity
        assertTrue(confirmation.dataString!!.startsWith("dispatcher://orders"))
        assertEquals(order["id"].asString, confirmation.getStringExtra("orderId"))

        // the Orders tab lists it: today's order at the restaurant, with the basket's total
        val main = mainActivity()
        main.get().setContent { NavHost(rememberNavController(), startDestination = NavigationRoute.Orders()) { addOrdersDestination() } }
        waitUntil("the order in the history") { compose.onAllNodes(hasText("Today") and hasText("40,49", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        main.pause().stop().destroy()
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
