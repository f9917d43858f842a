package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import app.basket.display.DisplayMenu
import app.basket.display.GeoLocationInfo
import app.basket.display.LocationInfo
import app.basket.display.LocationProvider
import app.basket.display.Offer4
import app.basket.AddProduct
import app.basket.events.GroupOrderCreatedEvent
import app.order.GroupingMode
import analyticsevents.ViewBasketEvent
import com.cloudinary.android.MediaManager
import com.renvalio.menu.viewmodel.MenuViewModel
import kotlinx.coroutines.runBlocking
import menu.MenuIntentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the menu host's view model from the app's component, as the menu activity and the item selector get
 * it: asked for a restaurant at a location, it loads the restaurant's menu from the backend (its manifest, items and dynamic part),
 * with the free-delivery offer of its delivery fee bands. A basket that comes before the menu (a group joined while it loads),
 * and again unchanged, is viewed once the menu and its override have come.
 */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest : BackendAppTest() {

    /** The menu's view model inits Cloudinary's process-wide MediaManager, which refuses a second init: each case starts without it. */
    @Before
    fun forgetMediaManager() {
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aRestaurantsMenuLoads() {
        validateNetwork()
        // The menu activity's intent: the restaurant's SEO name in its data, read into the menu's intent params first.
        val activity = Robolectric.buildActivity(
            ComponentActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=nonna-rosa")),
        ).setup().get()
        MenuIntentParams.populateFromIntent(activity)
        val menu = viewModelProvider(activity)[MenuViewModel::class.java]
        var shown: DisplayMenu? = null
        val observer = Observer<DisplayMenu> { shown = it }
        menu.displayMenuData.observeForever(observer)
        assertTrue(menu.showMenu("nonna-rosa", LocationInfo(LocationProvider.NONE, "", GeoLocationInfo(52.2297, 21.0122), null)))
        waitUntil("the restaurant's menu") { shown != null }
        waitUntil("its dynamic part") { shown!!.override != null }
        menu.displayMenuData.removeObserver(observer)

        assertEquals("Nonna Rosa", shown!!.restaurantName)
        assertEquals("101", shown!!.restaurantId)
        assertEquals(listOf("Pizza", "Italian"), shown!!.cuisines)
        assertTrue(shown!!.categories.map { it.id }.toString(), shown!!.categories.map { it.id }.containsAll(listOf("c1", "c2")))
        // its delivery bands: 5,99 zł from 0, free from 60 zł
        assertEquals(listOf(60.0), shown!!.offers.offers.filterIsInstance<Offer4.FreeDeliveryOffer>().map { it.qualifyingValue })
    }

    @Test
    fun aBasketComingBeforeTheMenuIsViewed() {
        validateNetwork()
        val basket = runBlocking {
            component.appBindings.basketRepository.addItemFromDetails(
                restaurantSeoName = "nonna-rosa", menuGroupId = "mg-101", serviceType = "delivery", areaId = "00-001",
                geoLocation = null, products = listOf(AddProduct(date = "2026-12-15T06:00:00Z", productId = "1011", quantity = 1, modifierGroups = null, removedIngredients = null, customerNotes = null)), deals = emptyList(),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(), sourceTag = "menu",
                mode = GroupingMode.NONE, isCertifiedPharmacy = false, selectedFulfilment = null,
            ).getOrNull()!!
        }
        val activity = Robolectric.buildActivity(
            ComponentActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=nonna-rosa")),
        ).setup().get()
        MenuIntentParams.populateFromIntent(activity)
        val menu = viewModelProvider(activity)[MenuViewModel::class.java]
        var viewed: ViewBasketEvent? = null
        menu.analyticsBasketViewData.observeForever { viewed = it.peekContent() }
        // the basket comes before the menu, then again with the same lines
        menu.dispatchUiEvent(GroupOrderCreatedEvent(basket))
        menu.dispatchUiEvent(GroupOrderCreatedEvent(basket))
        assertTrue(menu.showMenu("nonna-rosa", LocationInfo(LocationProvider.NONE, "", GeoLocationInfo(52.2297, 21.0122), null)))
        waitUntil("the basket's view") { viewed != null }
        assertEquals(basket.basketId, viewed!!.basketViewData.basketId)
    }
}
