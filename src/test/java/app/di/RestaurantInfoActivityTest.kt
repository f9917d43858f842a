package app.di

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.renvalio.app.R
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the restaurant info screen opens from its route ("dispatcher://restaurantinfo", as the
 * web restaurant links and the menu build it) and shows the restaurant's address from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class RestaurantInfoActivityTest : BackendAppTest() {

    @Test
    fun theRouteOpensTheScreenWithTheRestaurantsAddress() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://restaurantinfo?restaurantSeoName=nonna-rosa"))
            .setPackage(app.packageName)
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
}
