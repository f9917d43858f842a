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
import geocoding.JetGeolocationServiceClient

/**
 * the geocoding and address autocomplete repositories, on the app module's
 * Retrofit (NetworkModule2.provideGeolocationService's build: kotlinx-serializable models) and the
 * shared client, logging to the location analytics.
 */
internal object AddressBindings {

    fun geolocationRepository(bindings: AppBindings): GeolocationRepository = GeolocationRepository(
        bindings.dispatchers,
        JetGeolocationServiceClient(
            app.di.module.NetworkModule2.provideGeolocationService(bindings.serializationRetrofit),
            app.di.module.NetworkModule2.provideCountryRepository(bindings.countryCode()),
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

    // map pin validation (dispatcher://map-validation): its view model, from the screen's pin data
    fun mapValidationViewModelFactory(application: Application, bindings: AppBindings): com.renvalio.location.mapvalidation.MapValidationViewModel.MapValidationViewModelFactory =
        object : com.renvalio.location.mapvalidation.MapValidationViewModel.MapValidationViewModelFactory {
            override fun create(initialPinData: mapstate.MapValidationState.PinData): com.renvalio.location.mapvalidation.MapValidationViewModel {
                val locationProvider = LocationViewModels.locationProvider(application, bindings)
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

    // the one-address autocomplete (dispatcher://one-address-autocomplete): its view
    // model, from the screen's collection toggle
    fun oneAddressAutocompleteViewModelFactory(application: Application, bindings: AppBindings): com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel.ViewModelFactory =
        object : com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel.ViewModelFactory {
            override fun create(isCollectionToggleSelected: Boolean): com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel {
                val countryCode = bindings.countryCode()
                val features by bindings.featureFactories
                val preferences = AppPreferences.getInstance(application)
                val recentSearchManager = bindings.recentSearchManager()
                val locationProvider = LocationViewModels.locationProvider(application, bindings)
                val mobileServicesChecker = MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application))
                val consumerRepository = ConsumerRepository(bindings.consumerAddressService, bindings.dispatchers, preferences)
                val autocompleteRepository = addressAutocompleteRepository(bindings)
                val eventTracker = tracking.LocationEventTracker(bindings.jetEventTracker)
                val snowplowTracker = tracking.LocationSnowplowTracker(bindings.jetEventTracker)
                val displayLinesFeature = LocationUseDisplayLinesFeature(
                    features,
                    LocationUseDisplayLinesFeature.UseDisplayLinesUkConfiguration(countryCode),
                )
                val switchList = app.country2.BraneNexOptions(bindings.jetBuildConfig, countryCode)
                val displayCountryUseCase = com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase(
                    countryCode,
                    country.CountryIdResolver(),
                    switchList,
                    bindings.dispatchers,
                    app.country2.AppRecommendations(app.config2.AppFlavor.Brand.LegacyRenvaLio, switchList, bindings.jetBuildConfig),
                    app.auth.token.AuthUserProvider(bindings.sessionProvider),
                    app.authorization.usecase.ShouldDoSwitchCountryTokenExchangeUseCase(bindings.accountStore(), countryCode),
                )
                return com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel(
                    isCollectionToggleSelected,
                    countryCode,
                    eventTracker,
                    com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteRecentSearchUseCaseController(
                        app.recentsearch.usecase.SaveRecentSearchUseCase(recentSearchManager),
                        app.recentsearch.usecase.GetRecentSearchesUseCase(recentSearchManager),
                        GetLatestRecentSearchUseCase(recentSearchManager),
                        app.recentsearch.usecase.DeleteRecentSearchUseCase(recentSearchManager),
                        address.validation.AddressLineNumberConfiguration(countryCode),
                        address.validation.ConsumerAddressLabelMappers(countryCode),
                        address.validation.RecentSearchLabelMappers(countryCode),
                        address.validation.RecentSearchPartMappers(countryCode),
                        consumerRepository,
                        countryCode,
                        displayLinesFeature,
                        app.location.config.LocationFetchDisplayLinesFeature(
                            features,
                            app.location.config.LocationFetchDisplayLinesFeature.FetchDisplayLinesUkConfiguration(countryCode),
                        ),
                        location.features.HideApproximateAddressesFeature(features),
                    ),
                    usecase.GetAddressSuggestionsUseCase(autocompleteRepository, countryCode),
                    bindings.sessionProvider,
                    usecase.GetDetailsAndGeocodeUseCase(autocompleteRepository, bindings.geolocationRepository, countryCode),
                    com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteAddressDetailChecker(
                        eventTracker,
                        location.features.VagueCollectionAddressFeature(features),
                        location.features.VagueDeliveryAddressFeature(features),
                        displayCountryUseCase,
                        snowplowTracker,
                        countryCode,
                    ),
                    app.location.usecase.GetLastKnownLocationUseCase(locationProvider, mobileServicesChecker, preferences),
                    app.location.geocode2.ForwardGeocoder(bindings.geolocationRepository, countryCode),
                    displayCountryUseCase,
                    bindings.switchCountryUseCase(),
                    com.renvalio.location.oneaddressautocomplete.HandleSavedAddressSelectedUseCase(
                        snowplowTracker,
                        bindings.pinnedConsumerAddressRepository,
                        com.renvalio.location.oneaddressautocomplete.CyriDorSaver(recentSearchManager),
                        app.location.geocode2.ForwardGeocodeAndSaveDeliveryAddressUseCase(
                            bindings.geolocationRepository,
                            app.recentsearch.usecase.SaveRecentSearchUseCase(recentSearchManager),
                            address.validation.ConsumerAddressLabelMappers(countryCode),
                            eventTracker,
                            snowplowTracker,
                        ),
                        app.recentsearch.usecase.SaveRecentSearchUseCase(recentSearchManager),
                        address.validation.ConsumerAddressLabelMappers(countryCode),
                        LocationUseAddressBookCoordinatesFeature(
                            features,
                            LocationUseAddressBookCoordinatesFeature.AddressBookCoordinatesConfiguration(countryCode),
                        ),
                        countryCode,
                    ),
                    mobileServicesChecker,
                    app.location.geocode2.GetUserLocationAndReverseGeocodeUseCase(
                        app.location.usecase.GetUserLocationUseCase(locationProvider, preferences),
                        app.location.geocode2.ReverseGeocodeAddressUseCase(bindings.geolocationRepository, eventTracker, snowplowTracker),
                        snowplowTracker,
                        displayLinesFeature,
                        app.location.geocode2.GetClosestNearbySavedAddressSuggestionUseCase(
                            consumerRepository,
                            bindings.pinnedConsumerAddressRepository,
                            app.location.usecase.LocationDistanceCalculator(),
                            address.validation.ConsumerAddressLabelMappers(countryCode),
                            bindings.dispatchers,
                            displayLinesFeature,
                            countryCode,
                            bindings.sessionProvider,
                        ),
                    ),
                    locationProvider,
                    snowplowTracker,
                    locateme.LocateMeDialogTracker(bindings.jetEventTracker),
                    location.features.LocationSignInToSeeYourAddressFeature(
                        features,
                        location.features.LocationSignInToSeeYourAddressFeature.LocationSignInToSeeYourAddressCountryConfiguration(countryCode),
                    ),
                    location.features.LocationSignInToAddYourAddressFeature(
                        features,
                        location.features.LocationSignInToAddYourAddressFeature.LocationSignInToAddYourAddressCountryConfiguration(countryCode),
                    ),
                    location.features.AddressManualEntryFeature(
                        features,
                        location.features.AddressManualEntryFeature.AddressManualEntryCountryConfiguration(countryCode),
                    ),
                    com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature(features),
                    navigation.OneAddressAutocompleteNavigator(),
                    app.restart.RestartDispatcher(),
                    displayLinesFeature,
                    billing.BillingTokenHolder(),
                    SerpBindings(bindings, application).manageScheduledDateTimeUseCase,
                    app.restart.AppSettingsDispatcher(),
                )
            }
        }
}
