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
import services.availability.MobileServicesChecker
import app.consumer.repository.ConsumerRepository
import com.renvalio.addressbook.ui.unified.AddressFormViewModel
import com.renvalio.addressbook.ui.unified.AddressListViewModel
import address.validation.PostcodeRegexConfiguration
import address.validation2.CountryAddressValidations
import address2.AddressFieldValidator
import address2.PostCodeHelpFlag
import address3.AddressSuggestionResolver
import address3.CountryFlags
import address3.CountryKeyboardCapitalization
import app.address.config.AddressFormConfig
import app.address.config.AddressHintsProvider
import app.address.tracking.AddressScreenTracker
import app.location.config.LocationUseDisplayLinesFeature
import com.renvalio.app.prefs.AppPreferences
import app.address.repository.AddressAutocompleteRepository
import app.location.analytics.LocationAnalytics
import app.location.geocode.GeolocationRepository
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

    /**
     * The address form's view model factory (assisted: the screen hands it its init params): the
     * country's form fields, hints and checks, the latest search to start a new address from, and
     * the consumer service that stores the address (forward geocoded first when the screen asks for
     * an accuracy check).
     */
    fun addressFormViewModelFactory(application: Application, bindings: AppBindings): AddressFormViewModel.AddressFormViewModelFactory =
        object : AddressFormViewModel.AddressFormViewModelFactory {
            override fun create(initParams: address3.AddressBookInitParams): AddressFormViewModel {
                val countryCode = bindings.countryCode()
                val formConfig = AddressFormConfig(countryCode, PostCodeHelpFlag(PostCodeHelpFlag.CountryPostCodeHelpConfig(countryCode)))
                val hints = AddressHintsProvider(countryCode, application)
                return AddressFormViewModel(
                    ConsumerRepository(bindings.consumerAddressService, bindings.dispatchers, AppPreferences.getInstance(application)),
                    GetLatestRecentSearchUseCase(bindings.recentSearchManager()),
                    AddressSuggestionResolver(countryCode, application, formConfig),
                    formConfig.get(),
                    hints,
                    AddressFieldValidator(PostcodeRegexConfiguration(countryCode), CountryAddressValidations(countryCode), hints.get(), application),
                    bindings.geolocationRepository,
                    AddressScreenTracker(bindings.eventLogger, bindings.applicationScope, bindings.dispatchers),
                    CountryKeyboardCapitalization(countryCode),
                    LocationUseDisplayLinesFeature(
                        bindings.featureFactory(),
                        LocationUseDisplayLinesFeature.UseDisplayLinesUkConfiguration(countryCode),
                    ),
                    CountryFlags(countryCode),
                    initParams,
                )
            }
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

    // p5mv (P5): map pin validation (dispatcher://map-validation): its view model, from the screen's pin data
    fun mapValidationViewModelFactory(application: Application, bindings: AppBindings): com.renvalio.location.mapvalidation.MapValidationViewModel.MapValidationViewModelFactory =
        object : com.renvalio.location.mapvalidation.MapValidationViewModel.MapValidationViewModelFactory {
            override fun create(initialPinData: mapstate.MapValidationState.PinData): com.renvalio.location.mapvalidation.MapValidationViewModel {
                val locationProvider = LocViewModels.locationProvider(application, bindings)
                return com.renvalio.location.mapvalidation.MapValidationViewModel(
                    initialPinData,
                    bindings.pinnedConsumerAddressRepository,
                    addressmapper.ConsumerAddressMapper(),
                    bindings.countryCode(),
                    locationProvider,
                    tracking.LocationSnowplowTracker(bindings.jetEventTracker),
                    com.renvalio.location.oneaddressautocomplete.CyriDorSaver(bindings.recentSearchManager()),
                    app.location.usecase.GetUserLocationUseCase(locationProvider, AppPreferences.getInstance(application)),
                    locateme.LocateMeDialogTracker(bindings.jetEventTracker),
                    app.restart.AppSettingsDispatcher(),
                )
            }
        }
    // end p5mv
}
