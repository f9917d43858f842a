package app.di

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.display.QuantityRestrictionState
import app.basket.events.SyncState
import app.basket4.Basket
import app.domain.BasketItem
import app.domain.BasketProduct
import app.domain.FulfilmentMethod
import basket.core.BasketTiming
import com.renvalio.menu.domain.AddToBasket
import kotlinx.coroutines.runBlocking
import menu.MenuIntentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the menu's add to basket from the app's component against the backend's basket API: a lemonade added from
 * the menu is the basket's one line, the total holds its price and the delivery fee, and as it is below the
 * restaurant's minimum order the basket tells what is left to spend and cannot be ordered yet.
 */
@RunWith(RobolectricTestRunner::class)
class MenuAddToBasketTest : BackendAppTest() {
    @Test
    fun anAddedLineShowsInTheBasketWithItsTotalAndTheMinimumOrderLeft() {
        val bindings = component.appBindings
        // The basket API takes the app's client token, which the app fetches only on a validated network.
        validateNetwork()
        // The menu sets its intent's source tag before anything is added.
        MenuIntentParams.setSourceTag("menu")
        runBlocking {
            val basketData = MediatorLiveData<Basket>()
            val syncData = MutableLiveData<SyncState>()
            val lemonade = BasketItem.Product2(
                "1013", "1013", 1, "Lemonade", 9.0, false,
                BasketProduct("1013", quantity = 1, modifierGroups = emptyList(), quantityChange = 1), QuantityRestrictionState.NoLimit,
            )
            val added = bindings.addToBasketUseCase.addToBasket(
                AddToBasket("nonna-rosa", "", FulfilmentMethod.DELIVERY, "00-001", 52.2297, 21.0122, listOf(lemonade), false, BasketTiming.Asap),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(),
                basketData = basketData, syncData = syncData, undoing = false,
            )
            assertTrue(added.toString(), added.isRight())
            assertEquals(SyncState.SyncComplete, syncData.value)

            val basket = basketData.value!!
            assertEquals(listOf("1013" to 1), basket.norsaRix.products.map { it.productId to it.quantity })
            assertEquals(9.0 + 5.99, basket.norsaRix.basketTotals.total, 0.001) // 9.00 and the 5.99 delivery fee
            // The restaurant's minimum order is 30.00: 21.00 is left to spend, and the basket cannot go to checkout.
            assertEquals(21.0, basket.norsaRix.prompts!!.spendMore!!.toSpend, 0.001)
            assertFalse(basket.isOrderable)
        }
    }
}
