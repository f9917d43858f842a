package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.geocoding.AddressSearchType
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationLookupWithRationaleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the location lookup with rationale ("dispatcher://location-lookup-with-rationale", started
 * for a result): it stays open on its location screen until the user's search gives a location,
 * then closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class LocationLookupWithRationaleTest : BackendAppTest() {

    @Test
    fun closesWithALocationOnceASearchGivesOne() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://location-lookup-with-rationale")).setPackage(app.packageName)
        assertEquals(
            LocationLookupWithRationaleActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
        val activity = Robolectric.buildActivity(LocationLookupWithRationaleActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Nowy Swiat", streetNumberOrBuilding = "5", postcode = "00-029",
                    latitude = 52.2319, longitude = 21.0199, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        waitUntil("the lookup to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
