package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.image.DimensionFixed
import com.renvalio.imageprovider.RestaurantImageRequest
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SERP's image URL provider from the app's own component (the Cloudinary one, set up with the
 * configuration's cloud name): a restaurant's header image template gets the fill transformation
 * for the requested size, with the country's cuisine image (the id's last digit) as its default.
 */
@RunWith(RobolectricTestRunner::class)
class SerpImageUrlProviderTest {

    @Test
    fun theSerpProviderBuildsARestaurantImageUrl() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        val provider = component.appBindings.serpBindings.imageUrlProvider

        val request = RestaurantImageRequest(
            size = DimensionFixed(width = 300, height = 200),
            restaurantId = 1234,
            primaryCuisine = "pizza",
            isMenuScheduledHeaderImagesFeatureEnabled = true,
            templateUrl = "https://images.example/image/upload/{transformations}/restaurants/1234/header.jpg",
        )
        val url = runBlocking { provider.getRestaurantImage(request) }

        // The app runs as the PL market.
        assertEquals(
            "https://images.example/image/upload/c_fill,d_pl:cuisines:pizza-4.webp,f_webp,g_center,h_200,q_auto,w_300/restaurants/1234/header.jpg",
            url,
        )
    }
}
