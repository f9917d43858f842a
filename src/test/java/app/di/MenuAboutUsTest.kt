package app.di

import android.widget.Button
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the menu header's About us button, as the backend's feature data turns it on, carries its word
 * and opens the restaurant's info screen.
 */
@RunWith(RobolectricTestRunner::class)
class MenuAboutUsTest : BackendAppTest() {

    @Test
    fun aboutUsOpensTheRestaurantInfo() {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val aboutUs = { activity.findViewById<Button>(R.id.partnerInfoAboutUsButton)?.takeIf { it.isShown } }

        waitUntil("the About us button") { aboutUs() != null }
        assertEquals("About us", aboutUs()!!.text.toString())
        aboutUs()!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RestaurantInfoActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }
}
