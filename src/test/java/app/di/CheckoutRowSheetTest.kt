package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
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
 * a tap on the checkout form's personal details row opens the personal details sheet (the host draws
 * the row's route with its host callbacks).
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutRowSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePersonalDetailsRowOpensItsSheet() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val items = listOf(AddItemAction("1011", "101", ItemType.PRODUCT, emptyList(), emptyList(), 1))
        val created = runBlocking {
            component.appBindings.purchaseRepository.createPurchase(CreatePurchase("101", Fulfilment(FulfilmentMethod.DELIVERY, null), items), "test")
        }
        val purchaseId = ((created as Result.Success).value as PurchaseState.Value).purchaseDetails.id
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details")).setPackage(app.packageName)
        CheckoutCustomerDetailsDestination(DispatcherData(basketId = purchaseId, restaurantId = "101")).applyExtras(app, link)
        val pageClass = "com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity"
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()
        val viewModel = ViewModelProvider(page as ComponentActivity)[CustomerDetailsViewModel::class.java]
        waitUntil("the checkout to load", seconds = 30) {
            (viewModel.customerDetailComposeUiState.value as? CustomerDetailsComposeUiState.Content)
                ?.displayCustomerDetails?.firstName == "Dana"
        }

        compose.waitUntil(10_000) { compose.onAllNodesWithTag("row_edit_details_tag", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("row_edit_details_tag", useUnmergedTree = true).performScrollTo().performClick()
        waitUntil("the route", seconds = 10) { viewModel.navigationRoute.value.peekContent() == CustomerDetailsRoutes.PERSONAL_DETAILS }
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("first_name_tag", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
