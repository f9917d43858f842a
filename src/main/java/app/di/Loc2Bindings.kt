package app.di

import address.client.AddressAutocompleteClient
import android.app.Application
import androidx.room.Room
import app.config2.AppInfo
import app.cyridor.PinnedConsumerAddressMapper
import app.cyridor.PinnedConsumerAddressRepository
import app.location.config.LocationUseAddressBookCoordinatesFeature
import app.prefs.di.SharedPreferencesModule
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import location.resolution.LocationResolutionUseCase
import services.availability.MobileServicesChecker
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

    /** The consumer's map pins (DatabaseModule's database: "je-pinned-address-db", its 1 -> 2 migration). */
    fun pinnedConsumerAddressRepository(application: Application, bindings: AppBindings): PinnedConsumerAddressRepository =
        PinnedConsumerAddressRepository(
            PinnedConsumerAddressMapper(),
            bindings.dispatchers,
            Room.databaseBuilder(application, PinnedConsumerAddressDatabase::class.java, "je-pinned-address-db")
                .addMigrations(PinnedConsumerAddressDatabase.migration1To2)
                .build()
                .getPinnedConsumerAddressDao(),
        )

    /** Checkout's delivery-address location: saved coordinates, the map pin, forward geocoding, the last search. */
    fun locationResolutionUseCase(application: Application, bindings: AppBindings): LocationResolutionUseCase =
        LocationResolutionUseCase(
            bindings.geolocationRepository,
            bindings.pinnedConsumerAddressRepository,
            GetLatestRecentSearchUseCase(bindings.recentSearchManager()),
            MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
            LocationUseAddressBookCoordinatesFeature(
                bindings.featureFactory(),
                LocationUseAddressBookCoordinatesFeature.AddressBookCoordinatesConfiguration(bindings.countryCode()),
            ),
            bindings.countryCode(),
        )
}
