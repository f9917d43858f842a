package app.di

import app.basket.AddProduct
import app.order.GroupingMode
import app.ordering.uimodel.BasketState
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import com.renvalio.menu.valvivan.ValviVanBasketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * s25 vvA (P2): the group basket screen's view model from the app's component: once the basket is made a group
 * basket, the view model's polling shows it (with its group summary) to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ValviVanBasketViewModelTest : BackendAppTest() {
    @Test
    fun groupBasketIsLoaded() {
        val bindings = component.appBindings
        validateNetwork()
        val groupOrdering = MenuValviVanEnabledFeature(bindings.featureFactory())
        waitUntil("the feature configuration") { groupOrdering.isFeatureEnabled() }
        val basketId = runBlocking {
            val created = bindings.basketRepository.addItemFromDetails(
                restaurantSeoName = "nonna-rosa", menuGroupId = "", serviceType = "delivery", areaId = "00-001",
                geoLocation = null, products = listOf(AddProduct(date = "2026-12-15T06:00:00Z", productId = "1011", quantity = 1, modifierGroups = null, removedIngredients = null, customerNotes = null)), deals = emptyList(),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(), sourceTag = "menu",
                mode = GroupingMode.NONE, isCertifiedPharmacy = false, selectedFulfilment = null,
            )
            assertTrue(created.toString(), created.isRight())
            val group = bindings.basketRepository.updateBasketModeToGroup(created.getOrNull()!!.menuGroupId)
            assertTrue(group.toString(), group.isRight())
            group.getOrNull()!!.basketId
        }

        val viewModel = viewModelProvider().get(ValviVanBasketViewModel::class.java)
        waitUntil("the group basket") { (viewModel.basketState.value as? BasketState.Value)?.basket?.groupSummary != null }
        val basket = (viewModel.basketState.value as BasketState.Value).basket
        assertEquals(basketId, basket.basketId)
        assertEquals(GroupingMode.GROUP, basket.basketMode)
        assertNotNull(basket.groupSummary)
    }
}
