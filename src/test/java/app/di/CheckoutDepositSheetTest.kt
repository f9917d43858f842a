package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.CustomerDetailsComposeUiState
import app.domain.FulfilmentMethod
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.PurchaseState
import checkout.dispatch.CheckoutCustomerDetailsDestination
import checkout.dispatch.DispatcherData
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import customerdetails.nav.CustomerDetailsRoutes
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * a basket with a bottled drink has a deposit line in the form's breakdown; a tap on its info icon opens
 * the deposit sheet (the host's DEPOSIT_INFO sheet), and its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutDepositSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theDepositRowOpensTheDepositSheet() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val items = listOf(AddItemAction("1024", "102", ItemType.PRODUCT, emptyList(), emptyList(), 1))
        val created = runBlocking {
            component.appBindings.purchaseRepository.createPurchase(CreatePurchase("102", Fulfilment(FulfilmentMethod.DELIVERY, null), items), "test")
        }
        val purchaseId = ((created as Result.Success).value as PurchaseState.Value).purchaseDetails.id
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details")).setPackage(app.packageName)
        CheckoutCustomerDetailsDestination(DispatcherData(basketId = purchaseId, restaurantId = "102")).applyExtras(app, link)
        val pageClass = "com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity"
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()
        val viewModel = ViewModelProvider(page as ComponentActivity)[CustomerDetailsViewModel::class.java]
        waitUntil("the checkout to load", seconds = 30) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.firstName == "Dana"
        }

        // The deposit row (its semantics are its name and price, so the icon after the name is found by a tap along the row).
        val row = hasContentDescription("Deposit", substring = true)
        compose.waitUntil(10_000) { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(row).performScrollTo()
        val width = compose.onNode(row).fetchSemanticsNode().size.width
        for (x in 0 until width step 8) {
            if (viewModel.navigationRoute.value.peekContent() == CustomerDetailsRoutes.DEPOSIT_INFO) break
            compose.onNode(row).performTouchInput { click(Offset(x.toFloat(), centerY)) }
            compose.waitForIdle()
        }
        waitUntil("the route", seconds = 10) { viewModel.navigationRoute.value.peekContent() == CustomerDetailsRoutes.DEPOSIT_INFO }
        val body = "A deposit is added for some drinks containers. You get it back when you return them."
        compose.waitUntil(10_000) { compose.onAllNodesWithText(body).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Got it").performClick()
        waitUntil("the sheet to close", seconds = 10) { viewModel.navigationRoute.value.peekContent() == CustomerDetailsRoutes.NOTHING }
    }
}
