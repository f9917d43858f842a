package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.AddressSelected
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.PayWithSelectedPaymentCompose
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.action.UpdateCustomerDetailField
import app.domain.FulfilmentMethod
import app.linkify.asString
import app.order.fulfillment.FulfillmentType
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.PurchaseState
import checkout.dispatch.CheckoutCustomerDetailsDestination
import checkout.dispatch.DispatcherData
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.widgets.legacy.ui.JetEditText
import com.renvalio.app.R
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/**
 * the checkout form ("dispatcher://checkout-customer-details", where the basket's checkout button sends
 * the customer): the basket's link opens the form, injected by the component, whose view model loads the signed-in
 * user's checkout from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutFormTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun createPurchase(vararg productIds: String, method: FulfilmentMethod = FulfilmentMethod.DELIVERY): String {
        val items = productIds.map { AddItemAction(it, "101", ItemType.PRODUCT, emptyList(), emptyList(), 1) }
        val created = runBlocking {
            component.appBindings.purchaseRepository.createPurchase(CreatePurchase("101", Fulfilment(method, null), items), "test")
        }
        return ((created as Result.Success).value as PurchaseState.Value).purchaseDetails.id
    }

    /** Signs in, makes a purchase and opens its form by the basket's link once the user's checkout has loaded. */
    private fun openForm(method: FulfilmentMethod = FulfilmentMethod.DELIVERY): Pair<Activity, CustomerDetailsViewModel> {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val purchaseId = createPurchase("1011", "1013", method = method)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details")).setPackage(app.packageName)
        CheckoutCustomerDetailsDestination(DispatcherData(basketId = purchaseId, restaurantId = "101", serviceType = FulfillmentType.valueOf(method.name)))
            .applyExtras(app, link)
        val pageClass = "com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()
        val viewModel = ViewModelProvider(page as ComponentActivity)[CustomerDetailsViewModel::class.java]

        waitUntil("the checkout to load", seconds = 30) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.firstName == "Dana"
        }
        return page to viewModel
    }

    @Test
    fun theBasketsCheckoutLinkOpensTheForm() {
        val (page, viewModel) = openForm()
        assertFalse(page.isFinishing)

        // the first name is required: emptied, the order is refused with the field's error
        viewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.FIRST_NAME, ""))
        viewModel.sendUiEvent(PayWithSelectedPaymentCompose)
        waitUntil("the first name's error", seconds = 10) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.isFirstNameError == true
        }
    }

    @Test
    fun aCashDeliveryAtAChosenTimeIsPlacedFromTheForm() {
        val (page, viewModel) = openForm()
        val ordersBefore = backend!!.placedOrders().size
        viewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.PHONE, "500100200"))
        // the delivery address: the user's saved home address, as the address book hands it back
        viewModel.sendUiEvent(AddressSelected(ConsumerAddress(5001, "Home", "ul. Marszalkowska 10", "m. 4", null, null, "Warszawa", "00-590",
            isDefault = true, latitude = 52.2206, longitude = 21.0156)))
        waitUntil("the address", seconds = 10) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.addressLines?.firstOrNull() == "ul. Marszalkowska 10"
        }

        // the delivery time, chosen on the time sheet that the form's time row opens: the backend's second slot
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("fulfillment_times_row", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("fulfillment_times_row", useUnmergedTree = true).performScrollTo().performClick()
        val details = (viewModel.customerDetailComposeUiState.value as CustomerDetailsComposeUiState.Content).displayCustomerDetails
        val slot = details.fulfilmentTimes[1].from
        val slotText = details.fulfilmentTimesFormatted[1].asString(app.resources)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(slotText, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(slotText, useUnmergedTree = true).performClick()
        compose.onNodeWithText(app.getString(R.string.checkout_details_save_button), useUnmergedTree = true).performClick()
        waitUntil("the chosen time", seconds = 10) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)?.displayCustomerDetails?.quadaRa == slot
        }

        // cash, as the payment sheet hands it back
        viewModel.sendUiEvent(SelectedPaymentSuccessCompose(DisplayPaymentSelection(paymentType = "cash", displayName = "Cash", behaviour = "offline", isOnlinePayment = false)))
        viewModel.sendUiEvent(PayWithSelectedPaymentCompose)

        // the order is placed, and the form gives way to the order's confirmation
        waitUntil("the form to close", seconds = 30) { page.isFinishing }
        val order = backend!!.placedOrders().drop(ordersBefore).single()
        assertEquals(listOf("1011", "1013"), order.getAsJsonArray("items").map { it.asJsonObject["productId"].asString })
        assertEquals("delivery", order["serviceType"].asString.lowercase())
        assertEquals(slot, order.getAsJsonObject("fulfilmentTime").getAsJsonObject("scheduled")["time"].asString)
        val next = shadowOf(page).nextStartedActivity
        assertTrue(next.dataString!!.startsWith("dispatcher://orders"))
        assertEquals(order["id"].asString, next.getStringExtra("orderId"))
        assertTrue(next.getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_CONFIRMATION", false))
    }

    /** on the time sheet, a slot tapped again after another one (slot 1, slot 2, slot 1) is the one saved. */
    @Test
    fun aSlotTappedAgainOnTheTimeSheetIsSaved() {
        val (_, viewModel) = openForm()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("fulfillment_times_row", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("fulfillment_times_row", useUnmergedTree = true).performScrollTo().performClick()
        val details = (viewModel.customerDetailComposeUiState.value as CustomerDetailsComposeUiState.Content).displayCustomerDetails
        val (first, second) = (1..2).map { details.fulfilmentTimesFormatted[it].asString(app.resources) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText(first, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        listOf(first, second, first).forEach { compose.onNodeWithText(it, useUnmergedTree = true).performClick() }
        compose.onNodeWithText(app.getString(R.string.checkout_details_save_button), useUnmergedTree = true).performClick()
        waitUntil("a chosen time", seconds = 10) { viewModel.getDisplayCustomerDetails().quadaRa != details.quadaRa }
        assertEquals(details.fulfilmentTimes[1].from, viewModel.getDisplayCustomerDetails().quadaRa)
    }

    /** the order's pay request carries the device id of the fingerprint SDK that the app's start began. */
    @Test
    fun anOrderPlacedFromTheFormCarriesTheDeviceId() {
        val (page, viewModel) = openForm(FulfilmentMethod.COLLECTION)
        val deviceId = component.appBindings.garsatiaIdProvider
        waitUntil("the fingerprint SDK's device id") { deviceId.deviceId != null }
        viewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.PHONE, "500100200"))
        viewModel.sendUiEvent(SelectedPaymentSuccessCompose(DisplayPaymentSelection(paymentType = "cash", displayName = "Cash", behaviour = "offline", isOnlinePayment = false)))
        viewModel.sendUiEvent(PayWithSelectedPaymentCompose)

        waitUntil("the form to close", seconds = 30) { page.isFinishing }
        assertEquals(deviceId.deviceId, backend!!.receivedPayHeaders().last()["deviceId"].asString)
    }

    /**
     * A guest's checkout (the backend asks for a signed-in customer) opens the login; signed in there, the login's
     * own result goes back to the form, which loads the guest's basket.
     */
    @Test
    fun aGuestsCheckoutOpensTheLogin() {
        validateNetwork()
        val purchaseId = createPurchase("1011", "1013")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details")).setPackage(app.packageName)
        CheckoutCustomerDetailsDestination(DispatcherData(basketId = purchaseId, restaurantId = "101")).applyExtras(app, link)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(app.packageManager.resolveActivity(link, 0)!!.activityInfo.name) as Class<Activity>, link)
            .setup()
        val page = controller.get()
        waitUntil("the login") { shadowOf(page).peekNextStartedActivity() != null }
        val login = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals("com.renvalio.authorization.ui.activity.AccountActivity", login.component!!.className)

        // the form stays stopped under the login screen, which signs in and ends with its own result
        controller.pause().stop()
        val account = Robolectric.buildActivity(AccountActivity::class.java, login).setup().get()
        account.findViewById<JetEditText>(R.id.edittext_email).setText("demo@example.com")
        account.findViewById<JetEditText>(R.id.edittext_password).setText("demo-pass-1")
        account.findViewById<View>(R.id.button_login).performClick()
        waitUntil("the sign-in") { account.isFinishing }
        controller.restart()
        shadowOf(page).receiveResult(login, shadowOf(account).resultCode, shadowOf(account).resultIntent)
        controller.resume()

        // the form loads the basket: its items and total
        compose.waitUntil(30_000) {
            compose.onAllNodesWithText(app.getString(R.string.customer_details_form_restaurant_order_summary_items, 2), substring = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(compose.onAllNodesWithContentDescription("Total 43,99", substring = true).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aRefusedCardShowsThePaymentRefusedError() {
        val (page, viewModel) = openForm(FulfilmentMethod.COLLECTION)
        // no test call allows a card here, so the backend's stand-in provider declines it
        viewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.PHONE, "500100200"))
        viewModel.sendUiEvent(SelectedPaymentSuccessCompose(DisplayPaymentSelection(paymentType = "card", displayName = "Card", behaviour = "online", isOnlinePayment = true)))
        viewModel.sendUiEvent(PayWithSelectedPaymentCompose)

        val refused = app.getString(R.string.customer_details_order_error_payment_refused_dialog_body)
        compose.waitUntil(30_000) { compose.onAllNodesWithText(refused, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(page.isFinishing)
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
