package app.di

import address3.AddressBookInitParams
import address3.AddressEntryMode
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.address.AddressType
import app.address.GetAddressSuggestionsForQueryRequest
import app.address.PlaceId
import app.geocoding.Accuracy
import app.geocoding.GeoLocation
import com.renvalio.addressbook.ui.unified.AddressListState
import com.renvalio.addressbook.ui.unified.AddressListViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import result.Result as Result2

/**
 * a location reverse-geocodes to the nearest known address; typing part of a street gives the backend's address
 * suggestions and their details; the address book list shows the signed-in consumer's saved
 * addresses with the initial one selected.
 */
@RunWith(RobolectricTestRunner::class)
class LocationAddressBookTest : BackendAppTest() {

    private val bindings get() = component.appBindings

    @Test
    fun locationReverseGeocodesToTheNearestAddress() = runBlocking {
        val result = bindings.geolocationRepository.getBestGuessReverseGeocodedAddress(GeoLocation(52.22065, 21.01565))
        val address = (result as Result2.Success).value
        assertEquals("ul. Marszalkowska", address.properties.structuredAddress?.street)
        assertEquals("10", address.properties.structuredAddress?.streetNumber)
        assertEquals("00-590", address.properties.structuredAddress?.postcode)
        assertEquals(Accuracy.GOOGLE_ROOFTOP, address.properties.accuracyScore)
        assertEquals(GeoLocation(52.2206, 21.0156), address.geometry.location)

        // The other way round: the address's parts give the places they name (the detailed forward lookup).
        val forward = bindings.geolocationRepository.retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(null, "Marszalkowska", "", "", "Warszawa", "00-590")
        assertEquals(listOf("pl-00-590-marszalkowska-10", "pl-00-590-marszalkowska-12"), (forward as Result2.Success).value.map { it.properties.source?.externalId })
    }

    @Test
    fun autocompleteSuggestsAddressesAndTheirDetails() = runBlocking {
        val repository = bindings.addressAutocompleteRepository
        val request = GetAddressSuggestionsForQueryRequest(null, "pl", AddressType.ADDRESS, "marszalkowska", "s-1", null, null)
        val suggestions = (repository.getAddressSuggestionsForQuery(request) as Result2.Success).value.suggestions
        assertEquals(listOf("ul. Marszalkowska 10, 00-590 Warszawa", "ul. Marszalkowska 12, 00-590 Warszawa"), suggestions.map { it.description })

        val details = (repository.getAddressDetailsForId(PlaceId(suggestions[1].id, "pl", "s-1", "PL")) as Result2.Success).value!!
        assertEquals("ul. Marszalkowska 12", details.properties.addressLineMapping?.line1)
        assertEquals(GeoLocation(52.2212, 21.0153), details.geometry.location)
    }

    @Test
    fun addressBookListsTheSavedAddresses() {
        signIn("demo@example.com", "demo-pass-1")
        val first = listAddresses(initialAddress = null)
        assertEquals(listOf("Home", "Work"), first.map { it.addressName })
        assertEquals(listOf(true, false), first.map { it.isDefault })

        val selected = listAddresses(initialAddress = first[1])
        assertEquals(listOf(false, true), selected.map { it.isSelected })
    }

    /** The list view model as the address book screen creates it (assisted, with its init params), once loaded. */
    private fun listAddresses(initialAddress: com.renvalio.consumer.api.repository.model.ConsumerAddress?) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().let { activity ->
            val retained = component.retainedComponentBuilder()
                .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
                .build() as ViewModelComponent.ActivityRetainedC
            val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
            val params = AddressBookInitParams(false, null, initialAddress, false, false, false, AddressEntryMode.List, "Home", "Work")
            val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
                set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory ->
                    (factory as AddressListViewModel.AddressListViewModelFactory).createViewModel(params)
                }
            }
            val factory = HiltViewModelFactory(activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder)
            val model = ViewModelProvider.create(activity.viewModelStore, factory, extras)[AddressListViewModel::class]
            model.loadAddresses()
            waitUntil("the saved addresses") { model.uiState.value is AddressListState.Success }
            (model.uiState.value as AddressListState.Success).addresses.also { assertTrue(it.isNotEmpty()) }
        }
}
