package app.di

import app.domain.FulfilmentMethod
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.PurchaseState
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.privomex.purchase.api.network.model.request.RemoveItemAction
import com.privomex.purchase.api.network.model.request.UpdatePurchaseRequest
import com.privomex.purchase.summary.viewmodel.PurchaseSummaryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchase.modules.PurchaseServiceModule
import purchasesummary.PurchaseSummaryUiModel
import result.Result

/**
 * The purchase (basket API) repository from the app's component against the backend, signed in: adding
 * an item creates the user's purchase, whose summary (shown by the purchase summary view model) carries the item,
 * the delivery fee and the total; removing the item empties it again.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseSummaryViewModelTest : BackendAppTest() {
    @Test
    fun addingAnItemShowsItsTotalAndRemovingItEmptiesThePurchase() {
        signIn("demo@example.com", "demo-pass-1") // the purchase service asks for the user's token
        val viewModel = viewModelProvider()[PurchaseSummaryViewModel::class.java]
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { viewModel.purchaseSummaryUiModel.collect { } }
        // On its first subscriber the view model fetches a purchase id the backend does not know.
        waitUntil("the first fetch") { viewModel.purchaseSummaryUiModel.value.status == PurchaseSummaryUiModel.Status.ERROR }
        val repository = component.appBindings.purchaseRepository

        val margherita = AddItemAction("1011", "101", ItemType.PRODUCT, emptyList(), emptyList(), 1)
        val created = runBlocking {
            repository.createPurchase(CreatePurchase("101", Fulfilment(FulfilmentMethod.DELIVERY, null), listOf(margherita)), "test")
        }
        val purchase = ((created as Result.Success).value as PurchaseState.Value).purchaseDetails
        val (items, totals) = purchase.purchaseSummary.groups
        assertEquals(listOf("Margherita" to 2900), items.items.map { it.name to it.price.total })
        assertEquals(3499, totals.items.first { it.name == "Total" }.price.total) // 29.00 + 5.99 delivery

        waitUntil("the summary of the new purchase") {
            viewModel.purchaseSummaryUiModel.value.groupsUiModel.firstOrNull()?.items?.map { it.itemName } == listOf("Margherita")
        }
        assertEquals(PurchaseSummaryUiModel.Status.SUCCESS, viewModel.purchaseSummaryUiModel.value.status)

        val service = PurchaseServiceModule.providePurchaseService(component.appBindings.retrofit, component.appConfiguration())
        val emptied = runBlocking {
            service.updatePurchase(
                purchase.id,
                UpdatePurchaseRequest(emptyList(), emptyList(), emptyList(), listOf(RemoveItemAction(purchase.items.configurations.single().key))),
                null, true, null, null,
            ).body()!!
        }
        assertEquals(emptyList<Any>(), emptied.purchaseSummary.groups[0].items)
        assertEquals(0, emptied.purchaseSummary.groups[1].items.first { it.name == "Total" }.price.total)
        assertEquals("MinimumOrderValueNotMet", emptied.notifications!!.single().code)
        scope.cancel()
    }
}
