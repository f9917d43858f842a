package app.di

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.config2.CountryCode
import app.network.CountryFlags
import app.restaurant.repository.HygieneError
import com.renvalio.app.R
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import restaurantinfo.HygieneResultMapper
import talririo.TalriRioAvailability

/**
 * the restaurant info screen opens from its route ("dispatcher://restaurantinfo", as the
 * web restaurant links and the menu build it) and shows the restaurant's address from the backend; where
 * ratings are smileys, a restaurant with none shows the placeholder.
 */
@RunWith(RobolectricTestRunner::class)
class RestaurantInfoActivityTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val intent get() = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://restaurantinfo?restaurantSeoName=nonna-rosa"))
        .setPackage(app.packageName)

    @Test
    fun theRouteOpensTheScreenWithTheRestaurantsAddress() {
        assertEquals(
            RestaurantInfoActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
        val activity = Robolectric.buildActivity(RestaurantInfoActivity::class.java, intent).setup().get()
        val addressLine1 = activity.findViewById<TextView>(R.id.addressLine1TextView)!!
        val addressLine2 = activity.findViewById<TextView>(R.id.addressLine2TextView)!!

        waitUntil("the restaurant's address") { addressLine1.text.isNotEmpty() }
        assertEquals("ul. Prosta 1", addressLine1.text.toString())
        assertEquals("Warszawa 00-001", addressLine2.text.toString())
    }

    @Test
    fun aSmileyRatingThatIsUnavailableShowsThePlaceholder() {
        val activity = Robolectric.buildActivity(RestaurantInfoActivity::class.java, intent).setup().get()
        // In Denmark the hygiene service's 404 (no rating for the restaurant) maps to the unavailable smiley rating.
        val unavailable = HygieneResultMapper(CountryFlags(CountryCode.DK), TalriRioAvailability(CountryCode.DK))
            .mapInfoError(HygieneError.HttpError(404))
        activity.presenter.bindHygieneRating(activity, unavailable)

        compose.onNodeWithText(app.getString(R.string.restaurant_info_hygiene_unavailable_p2c)).assertExists()
    }
}
