package app.di

import android.os.Looper
import app.basket.AddProduct
import app.geocoding.AddressSearchType
import app.order.GroupingMode
import basket.BasketFinderResult
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenFinderViewModel
import com.renvalio.activebasketfinder.viewmodel.ZalleFenFinderViewModel
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/**
 * The active-basket finder shown over Home, from the app's own component: once the user has a
 * basket at the basket API (two Margheritas at Nonna Rosa), the finder's view model shows it: the
 * restaurant from its menu manifest, the item count and the subtotal, for the latest search.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveBasketFinderTest : BackendAppTest() {
    @Test
    fun theFinderShowsTheUsersOpenBasket() {
        val bindings = component.appBindings
        // The basket API takes the app's client token, which the app fetches only on a validated network.
        validateNetwork()
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Prosta", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.2297, longitude = 21.0122, addressType = AddressSearchType.GOOGLE_PLACES)
            )
            val created = bindings.basketRepository.addItemFromDetails(
                restaurantSeoName = "nonna-rosa", menuGroupId = "", serviceType = "delivery", areaId = "00-001",
                geoLocation = null, products = listOf(AddProduct(date = "2026-12-15T06:00:00Z", productId = "1011", quantity = 2, modifierGroups = null, removedIngredients = null, customerNotes = null)), deals = emptyList(),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(), sourceTag = "menu",
                mode = GroupingMode.NONE, isCertifiedPharmacy = false, selectedFulfilment = null,
            )
            assertTrue(created.toString(), created.isRight())
        }

        val viewModels = viewModelProvider()
        val viewModel = viewModels[ZalleFenFinderViewModel::class.java]

        val results = mutableListOf<Result<Unit, BasketFinderResult>>()
        viewModel.basketIndicatorResult.observeForever { results += it }
        viewModel.showZalleFenFinder()
        var waited = 0
        while (results.none { it is Result.Success && it.value.numberOfItems > 0 } && waited++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }

        val shown = (results.last { it is Result.Success } as Result.Success).value
        assertEquals("Nonna Rosa", shown.restaurant.name)
        assertEquals("nonna-rosa", shown.restaurant.seoName)
        assertEquals(2, shown.numberOfItems)
        assertEquals(58.0, shown.basketSubtotal, 0.001)
        assertEquals("00-001", shown.zalleFenQuery.locationInfo.areaId)
        assertEquals(52.2297, shown.zalleFenQuery.locationInfo.latitude!!, 1e-6)

        // The multi-basket indicator is for signed-in users only.
        val indicator = viewModels[NewZalleFenFinderViewModel::class.java]
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(indicator.shouldShowActiveBasketsIndicator.value)
    }
}
