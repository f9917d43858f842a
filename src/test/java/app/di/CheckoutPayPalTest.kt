package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.cash.DisplayPaymentSelection
import app.domain.FulfilmentMethod
import app.order.fulfillment.FulfillmentType
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.PurchaseState
import checkout.dispatch.CheckoutCustomerDetailsDestination
import checkout.dispatch.DispatcherData
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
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
 * PayPal chosen on the checkout form, where the country runs PayPal without its SDK (as here): PayPal's own pay button
 * sends the payment to the online payment page, and no order is placed until it is paid.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPayPalTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun payPalFromTheFormOpensTheOnlinePayment() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val items = listOf(AddItemAction("1011", "101", ItemType.PRODUCT, emptyList(), emptyList(), 1))
        val created = runBlocking {
            component.appBindings.purchaseRepository.createPurchase(CreatePurchase("101", Fulfilment(FulfilmentMethod.COLLECTION, null), items), "test")
        }
        val purchaseId = ((created as Result.Success).value as PurchaseState.Value).purchaseDetails.id
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details")).setPackage(app.packageName)
        CheckoutCustomerDetailsDestination(DispatcherData(basketId = purchaseId, restaurantId = "101", serviceType = FulfillmentType.COLLECTION))
            .applyExtras(app, link)
        val pageClass = "com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity"
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()
        val viewModel = ViewModelProvider(page as ComponentActivity)[CustomerDetailsViewModel::class.java]
        waitUntil("the checkout to load", seconds = 30) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.firstName == "Dana"
        }
        val ordersBefore = backend!!.placedOrders().size
        backend!!.allowPayment("paypal_braintree") // the stand-in provider takes this payment (it declines any it is not told to take)
        viewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.PHONE, "500100200"))
        // PayPal, as the payment sheet hands it back
        viewModel.sendUiEvent(SelectedPaymentSuccessCompose(DisplayPaymentSelection(paymentType = "paypal_braintree", displayName = "PayPal", behaviour = "online", isOnlinePayment = true)))

        // The order's total is due, so the form shows PayPal's own button in place of its order-and-pay button
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("button_paypal_tag", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithTag("button_order_and_pay_tag", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithTag("button_paypal_tag", useUnmergedTree = true).performScrollTo().performClick()

        var next: Intent? = null
        waitUntil("the online payment page", seconds = 30) { next = shadowOf(page).nextStartedActivity; next != null }
        assertEquals("dispatcher://checkout-initiate-payment-web-view", next!!.dataString)
        assertTrue(backend!!.placedOrders().size == ordersBefore)
    }
}
