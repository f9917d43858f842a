package app.di

import address.client.AddressAutocompleteClient
import android.app.Application
import app.consumer.repository.ConsumerRepository
import com.renvalio.addressbook.ui.unified.AddressListViewModel
import com.renvalio.app.prefs.AppPreferences
import app.address.repository.AddressAutocompleteRepository
import app.location.analytics.LocationAnalytics
import app.location.geocode.GeolocationRepository
import app.location.geocode2.ReverseGeocodeAddressUseCase
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import com.renvalio.location.api.geo.service.JetGeolocationService
import geocoding.GeocodingMapper
import geocoding.JetGeolocationServiceClient

/**
 * Part loc2 (P1/P5): the geocoding and address autocomplete repositories, on the app module's
 * Retrofit (NetworkModule2.provideGeolocationService's build: kotlinx-serializable models) and the
 * shared client, logging to the location analytics.
 */
internal object Loc2Bindings {

    fun geolocationRepository(bindings: AppBindings): GeolocationRepository = GeolocationRepository(
        bindings.dispatchers,
        JetGeolocationServiceClient(
            bindings.serializationRetrofit.create(JetGeolocationService::class.java),
            GeocodingMapper(),
        ),
        LocationAnalytics(bindings.kirk),
        bindings.countryCode(),
    )

    fun reverseGeocodeAddressUseCase(bindings: AppBindings): ReverseGeocodeAddressUseCase =
        ReverseGeocodeAddressUseCase(bindings.geolocationRepository)

    fun addressAutocompleteRepository(bindings: AppBindings): AddressAutocompleteRepository = AddressAutocompleteRepository(
        bindings.dispatchers,
        AddressAutocompleteClient(bindings.serializationRetrofit.create(AddressAutocompleteService::class.java)),
        LocationAnalytics(bindings.kirk),
    )

    /**
     * The address book list's view model factory (assisted: the screen hands it its init params),
     * reading the signed-in consumer's saved addresses from the consumer service.
     */
    fun addressListViewModelFactory(application: Application, bindings: AppBindings): AddressListViewModel.AddressListViewModelFactory =
        object : AddressListViewModel.AddressListViewModelFactory {
            override fun createViewModel(initParams: address3.AddressBookInitParams): AddressListViewModel = AddressListViewModel(
                ConsumerRepository(bindings.consumerAddressService, bindings.dispatchers, AppPreferences.getInstance(application)),
                initParams,
            )
        }
}
