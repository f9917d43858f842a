package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.PayWithSelectedPaymentCompose
import app.checkout.action.UpdateCustomerDetailField
import app.domain.FulfilmentMethod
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
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * p3d (P3): the checkout form ("dispatcher://checkout-customer-details", where the basket's checkout button sends
 * the customer): the basket's link opens the form, injected by the component, whose view model loads the signed-in
 * user's checkout from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutFormTest : BackendAppTest() {

    private fun createPurchase(vararg productIds: String): String {
        val items = productIds.map { AddItemAction(it, "101", ItemType.PRODUCT, emptyList(), emptyList(), 1) }
        val created = runBlocking {
            component.appBindings.purchaseRepository.createPurchase(CreatePurchase("101", Fulfilment(FulfilmentMethod.DELIVERY, null), items), "test")
        }
        return ((created as Result.Success).value as PurchaseState.Value).purchaseDetails.id
    }

    @Test
    fun theBasketsCheckoutLinkOpensTheForm() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val purchaseId = createPurchase("1011", "1013")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details")).setPackage(app.packageName)
        CheckoutCustomerDetailsDestination(DispatcherData(basketId = purchaseId, restaurantId = "101")).applyExtras(app, link)
        val pageClass = "com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()
        val viewModel = ViewModelProvider(page as ComponentActivity)[CustomerDetailsViewModel::class.java]

        waitUntil("the checkout to load", seconds = 30) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.firstName == "Dana"
        }
        assertFalse(page.isFinishing)

        // the first name is required: emptied, the order is refused with the field's error
        viewModel.sendUiEvent(UpdateCustomerDetailField(CustomerDetailsField.FIRST_NAME, ""))
        viewModel.sendUiEvent(PayWithSelectedPaymentCompose)
        waitUntil("the first name's error", seconds = 10) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.isFirstNameError == true
        }
    }
}
