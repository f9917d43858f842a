package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import app.domain.FulfilmentMethod
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.PurchaseState
import checkout.customerdetails.errors.TermsMapper
import checkout.dispatch.CheckoutCustomerDetailsDestination
import checkout.dispatch.DispatcherData
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.renvalio.checkout.customerdetails.model.GarteRexState
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import customerdetails.nav.CustomerDetailsRoutes
import garterex.GarteRexDomain
import garterex.GarteRexLinkDomain
import garterex.GarteRexTermsDomain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * the membership option's "more info" opens the Find Out More sheet (GarteRexBottomSheet): the view model
 * loads the upsell modal for the route (the backend replacement's membership-upsell.json) and the sheet shows its content.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutFindOutMoreSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun moreInfoOpensTheFindOutMoreSheet() {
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

        viewModel.sendUiEvent(OneTimePurchaseMoreInfoClicked)
        waitUntil("the route", seconds = 10) { viewModel.navigationRoute.value.peekContent() == CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO }
        waitUntil("the modal content", seconds = 10) { viewModel.getDisplayCustomerDetails().garteRexState is GarteRexState.Success }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Get more with Plus", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Retry", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun termsLinkTextWithAPriceKeepsItsDollarSign() {
        // The sheet's content as the checkout's upsell use case maps it (TermsMapper, as CheckoutFormBindings builds it).
        val terms = GarteRexTermsDomain("Renews monthly. {link}", GarteRexLinkDomain("Plus for \$9.99 a month", "https://example.com/plus/terms"))
        val content = TermsMapper().mapTerms(GarteRexDomain("Get more with Plus", "Free delivery", null, emptyList(), null, terms, "Join Plus", null))
        assertEquals("Renews monthly. <a href=\"https://example.com/plus/terms\"> Plus for \$9.99 a month </a>", content.bottomText)
    }
}
