package app.di

import android.os.Looper
import app.events2.ShowInfoEvent
import app.ordermethod.OrderType
import app.rating.state.RatingNavigationTarget
import com.renvalio.restaurantinfo.viewmodel.RestaurantInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ratingstate.RestaurantDetails

/**
 * The restaurant info screen's view model from the app's own component, on a deep link: it loads
 * the restaurant's info document from the backend and shows its name, address, cuisines, menus and
 * its week of opening times (Monday first, closed days marked).
 */
@RunWith(RobolectricTestRunner::class)
class RestaurantInfoViewModelTest : BackendAppTest() {
    @Test
    fun aDeepLinkShowsTheRestaurantsInfoAndOpeningTimes() {
        val viewModel = restaurantInfoViewModel()
        var shown: RestaurantDetails? = null
        viewModel.getDisplayRestaurantData().observeForever { shown = it }
        var error: Any? = null
        viewModel.getErrorMessageData().observeForever { error = it }

        viewModel.showInfo(RatingNavigationTarget.DeepLink("curry-house"))
        val deadline = System.currentTimeMillis() + 20_000
        while (shown == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertNotNull("no restaurant info shown (error: $error)", shown)
        val details = shown!!
        assertEquals("Curry House", details.restaurantInfo.restaurantName)
        assertEquals("Indian, Curry", details.restaurantInfo.cuisineSummary)
        assertEquals("ul. Marszalkowska 80", details.location.streetName)
        assertEquals("Menu", details.menu)
        val delivery = details.restaurantInfo.openingTimes.first { it.serviceType == OrderType.DELIVERY }
        assertEquals(listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"), delivery.daily.map { it.dayName })
        assertEquals(true, delivery.daily[1].isClosed)
        assertEquals(listOf("13:00" to "22:00"), delivery.daily[0].times.map { it.openTime to it.closeTime })
    }

    /** the error path: a restaurant the backend doesn't know shows the error; retrying with a known one clears it and shows that one. */
    @Test
    fun anUnknownRestaurantShowsTheErrorAndARetryLoadsAgain() {
        val viewModel = restaurantInfoViewModel()
        var shown: RestaurantDetails? = null
        viewModel.getDisplayRestaurantData().observeForever { shown = it }
        var error: Any? = null
        viewModel.getErrorMessageData().observeForever { error = it }

        viewModel.showInfo(RatingNavigationTarget.DeepLink("no-such-restaurant"))
        waitUntil("the error") { error != null || shown != null }
        assertNotNull(error)
        viewModel.dispatchUiEvent(ShowInfoEvent.RetryShowInfoEvent("nonna-rosa"))
        assertEquals(null, error)
        waitUntil("the restaurant") { shown != null }
        assertEquals("Nonna Rosa", shown!!.restaurantInfo.restaurantName)
    }

    private fun restaurantInfoViewModel(): RestaurantInfoViewModel {
        return viewModelProvider()[RestaurantInfoViewModel::class.java]
    }
}
