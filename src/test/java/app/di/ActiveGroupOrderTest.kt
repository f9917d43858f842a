package app.di

import app.basket.AddProduct
import app.order.GroupingMode
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the menu's active group order from the app's component against the backend: an ordinary basket is no
 * group order; once the basket is made a group basket, the use case gives it with its restaurant (from the basket
 * API's restaurant info).
 */
@RunWith(RobolectricTestRunner::class)
class ActiveGroupOrderTest : BackendAppTest() {
    @Test
    fun groupBasketIsTheActiveGroupOrder() {
        val bindings = component.appBindings
        // The basket API takes the app's client token, which the app fetches only on a validated network.
        validateNetwork()
        // Group ordering is on in the backend's feature configuration; the use case reads it once that has been fetched.
        val groupOrdering = MenuValviVanEnabledFeature(bindings.featureFactory())
        waitUntil("the feature configuration") { groupOrdering.isFeatureEnabled() }
        runBlocking {
            val created = bindings.basketRepository.addItemFromDetails(
                restaurantSeoName = "nonna-rosa", menuGroupId = "", serviceType = "delivery", areaId = "00-001",
                geoLocation = null, products = listOf(AddProduct(date = "2026-12-15T06:00:00Z", productId = "1011", quantity = 1, modifierGroups = null, removedIngredients = null, customerNotes = null)), deals = emptyList(),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(), sourceTag = "menu",
                mode = GroupingMode.NONE, isCertifiedPharmacy = false, selectedFulfilment = null,
            )
            assertTrue(created.toString(), created.isRight())
            assertNull(bindings.getActiveValviVanUseCase().first())

            val group = bindings.basketRepository.updateBasketModeToGroup(created.getOrNull()!!.menuGroupId)
            assertTrue(group.toString(), group.isRight())
            val active = bindings.getActiveValviVanUseCase().first { it != null }!!
            assertEquals(GroupingMode.GROUP, active.basket.basketMode)
            assertEquals("nonna-rosa", active.restaurantInfo.seoName)
        }
    }
}
