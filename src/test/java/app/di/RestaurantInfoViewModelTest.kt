package app.di

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ordermethod.OrderType
import app.rating.state.RatingNavigationTarget
import com.renvalio.restaurantinfo.viewmodel.RestaurantInfoViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ratingstate.RestaurantDetails
import stubs.backend.BackendServer

/**
 * The restaurant info screen's view model from the app's own component, on a deep link: it loads
 * the restaurant's info document from the backend and shows its name, address, cuisines, menus and
 * its week of opening times (Monday first, closed days marked).
 */
@RunWith(RobolectricTestRunner::class)
class RestaurantInfoViewModelTest {

    companion object {
        private var backend: BackendServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            System.clearProperty("backend.url")
        }
    }

    @Test
    fun aDeepLinkShowsTheRestaurantsInfoAndOpeningTimes() {
        val viewModel = restaurantInfoViewModel()
        var shown: RestaurantDetails? = null
        viewModel.getDisplayRestaurantData().observeForever { shown = it }
        var error: Any? = null
        viewModel.getErrorMessageData().observeForever { error = it }

        viewModel.showInfo(RatingNavigationTarget.DeepLink("nonna-rosa"))
        val deadline = System.currentTimeMillis() + 20_000
        while (shown == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertNotNull("no restaurant info shown (error: $error)", shown)
        val details = shown!!
        assertEquals("Nonna Rosa", details.restaurantInfo.restaurantName)
        assertEquals("Pizza, Italian", details.restaurantInfo.cuisineSummary)
        assertEquals("ul. Prosta 1", details.location.streetName)
        assertEquals("Menu", details.menu)
        val delivery = details.restaurantInfo.openingTimes.first { it.serviceType == OrderType.DELIVERY }
        assertEquals(listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"), delivery.daily.map { it.dayName })
        assertEquals(true, delivery.daily.first().isClosed)
        assertEquals(listOf("11:00" to "22:00"), delivery.daily[1].times.map { it.openTime to it.closeTime })
    }

    private fun restaurantInfoViewModel(): RestaurantInfoViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder)
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[RestaurantInfoViewModel::class.java]
    }
}
