package app.recentsearch

import android.app.Application
import address.validation.LocationDisplayContext
import address.validation.PrefilledAddressFetcher
import address.validation.StreetAddressLines
import androidx.test.core.app.ApplicationProvider
import app.geocoding.AddressSearchType
import app.geocoding.getDisplayText
import app.geocoding.hasCoordinates
import com.renvalio.di.AppComponent
import com.renvalio.di.getComponent
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app component's recent-search manager stores a search in the location database; the most
 * recent search comes back with its coordinates, and the SERP widget and the prefilled form show
 * its street line in the country's order.
 */
@RunWith(RobolectricTestRunner::class)
class RecentSearchManagerWiringTest {

    @Test
    fun storedSearchComesBackAsTheSerpAndFormText() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = app.getComponent<AppComponent>()
        val manager = component.recentSearchManager()
        val countryCode = component.countryCode()

        manager.saveRecentSearch(
            RecentSearch(
                streetNumberOrBuilding = "12",
                street = "High Street",
                city = "Leeds",
                postcode = "LS1 4AP",
                latitude = 53.8,
                longitude = -1.55,
                addressType = AddressSearchType.GOOGLE_PLACES,
            )
        )

        val mostRecent = manager.getMostRecentSearch()!!
        assertTrue(mostRecent.hasCoordinates())
        val streetLine = StreetAddressLines(countryCode, "High Street", "12").get()
        assertTrue(streetLine.contains("High Street") && streetLine.contains("12"))
        assertEquals(streetLine, mostRecent.getDisplayText(countryCode, isDisplayLinesEnabled = false))
        assertEquals(
            streetLine,
            PrefilledAddressFetcher(countryCode, mostRecent, LocationDisplayContext.PREFILLED_ADDRESS_FORM).get(),
        )
        assertEquals("", PrefilledAddressFetcher(countryCode, null, LocationDisplayContext.SERP_LOCATION_WIDGET).get())
    }
}
