package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import app.basket.display.DisplayMenu
import app.basket.display.GeoLocationInfo
import app.basket.display.LocationInfo
import app.basket.display.LocationProvider
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.MenuIntentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the menu host's view model from the app's component, as the menu activity and the item selector get
 * it: asked for a restaurant at a location, it loads the restaurant's menu from the backend (its manifest, items and dynamic part).
 */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest : BackendAppTest() {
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
        menu.displayMenuData.removeObserver(observer)

        assertEquals("Nonna Rosa", shown!!.restaurantName)
        assertEquals("101", shown!!.restaurantId)
        assertEquals(listOf("Pizza", "Italian"), shown!!.cuisines)
        assertTrue(shown!!.categories.map { it.id }.toString(), shown!!.categories.map { it.id }.containsAll(listOf("c1", "c2")))
    }
}
