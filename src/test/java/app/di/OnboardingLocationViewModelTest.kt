package app.di

import app.geocoding.AddressSearchType
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.location.autogeolocate.compose.LocationState
import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * onboarding's location step (OnboardingLocationViewModel as the component creates it): an
 * address found by the autocomplete goes on as the latest recent search's position.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingLocationViewModelTest : BackendAppTest() {

    @Test
    fun theAutocompletedAddressGoesOnAsTheLatestRecentSearch() {
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Nowy Swiat", streetNumberOrBuilding = "5", postcode = "00-029",
                    latitude = 52.2319, longitude = 21.0199, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        val location = viewModelProvider()[OnboardingLocationViewModel::class.java]
        location.handleSuccessfulAddressAutocompleteResult()
        waitUntil("the location event") { location.event.value != null }
        assertEquals(LocationState.LocationSource.LatLong("00-029", 52.2319, 21.0199), location.event.value!!.peekContent())
        assertFalse(location.uiState.value.isLoading)
    }
}
