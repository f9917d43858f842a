/*
 * Runs an address-search screen: it holds the screen's Compose state, turns typed text into
 * debounced autocomplete requests, resolves the device location through reverse geocoding, and
 * validates whichever address the user picks. Typed text goes from onAddressSearchChanged into
 * addressInputText, then getSuggestionsByText, then state.suggestions. A picked suggestion goes
 * through getDetailsAndGeocode into checkAddressDetails, which either changes state flags (country
 * dialog, street error, vague-address entry, validated) or finishes through
 * onSuccessAddressSelected. The state object _state is replaced with a copy on every change.
 * lastKnownLocation is the location bias for suggestions, details, saved-address handling and
 * forward geocoding. One-off results such as finishing, updating the query or restarting are sent
 * to the UI through the _event channel.
 */
package com.renvalio.location.oneaddressautocomplete

import eligibility.isEligible
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressSuggestion
import app.address.GetAddressDetailsResponse
import app.address.Properties
import app.address2.toAddressModel
import app.analytics.location.AddressType
import app.analytics.location.AutocompleteProvider
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.geocoding.ForwardGeocodingRequest
import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.location.config.LocationUseDisplayLinesFeature
import app.location.geocode2.ReverseGeocodingUiState
import app.geocoding.AddressSearchType
import app.location.geocode2.ForwardGeocoder
import app.location.geocode2.GetUserLocationAndReverseGeocodeUseCase
import app.location.geocode2.LocationRequest2
import app.location.geocode2.UserLocationResult
import app.location.geocode2.toLocationDialogAction
import app.location.usecase.GetLastKnownLocationUseCase
import app.location2.LocationProvider
import result.Result as Result2
import app.nav.intent.ActivityResultDestination
import billing.BillingTokenHolder
import com.renvalio.analytics.EventValue
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase.CountryResult
import country.SwitchCountryUseCase
import datetime.picker.ManageScheduledDateTimeUseCase
import app.restart.AppSettingsDispatcher
import app.restart.RestartHandler
import location.features.AddressManualEntryFeature
import location.features.LocationSignInToAddYourAddressFeature
import location.features.LocationSignInToSeeYourAddressFeature
import app.tracking2.FulfillmentType
import geocodingerror.toGeocodingUiError
import app.location.request.LocationRequestMapper
import navigation.OneAddressAutocompleteNavigator
import locateme.LocateMeDialogTracker
import places.PlacesError
import places.UiError
import places.toErrorType
import places.toUiError
import services.availability.MobileServicesChecker
import tracking.LocationErrorEvent
import tracking.LocationEventTracker
import tracking.LocationSnowplowTracker
import usecase.GetAddressSuggestionsUseCase
import usecase.GetDetailsAndGeocodeUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The constructor is internal, and the nested ViewModelFactory takes only
 * isCollectionToggleSelected, so its implementation must supply every other dependency.
 */
class OneAddressAutocompleteViewModel internal constructor(
    private val isCollectionToggleSelected: Boolean,
    private val countryCode: CountryCode,
    private val locationEventTracker: LocationEventTracker,
    internal val recentSearchUseCaseController: OneAddressAutocompleteRecentSearchUseCaseController,
    private val getAddressSuggestionsByTextUseCase: GetAddressSuggestionsUseCase,
    private val authStateProvider: SessionProvider,
    private val getDetailsAndGeocodeUseCase: GetDetailsAndGeocodeUseCase,
    private val addressDetailChecker: OneAddressAutocompleteAddressDetailChecker,
    private val getLastKnownLocationUseCase: GetLastKnownLocationUseCase,
    private val forwardGeocodeAddressAndStreetNumberUseCase: ForwardGeocoder,
    private val getDisplayCountryFromCountryCodeUseCase: GetDisplayCountryFromCountryCodeUseCase,
    private val switchCountryUseCase: SwitchCountryUseCase,
    private val handleSavedAddressSelectedUseCase: HandleSavedAddressSelectedUseCase,
    private val mobileServicesChecker: MobileServicesChecker,
    private val getUserLocationAndReverseGeocodeUseCase: GetUserLocationAndReverseGeocodeUseCase,
    private val androidLocationWrapper: LocationProvider,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val tracker: LocateMeDialogTracker,
    internal val locationSingInToSeeYourAddressFeature: LocationSignInToSeeYourAddressFeature,
    internal val locationSignInToAddYourAddressFeature: LocationSignInToAddYourAddressFeature,
    internal val locationAddYourAddressManuallyFeature: AddressManualEntryFeature,
    private val selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    private val oneAddressAutocompleteNavigator: OneAddressAutocompleteNavigator,
    private val restartDispatcher: RestartHandler,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val sessionProvider: BillingTokenHolder,
    private val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase,
    private val appSettingsDispatcher: AppSettingsDispatcher,
) : ViewModel() {

    private var globalRecentSearch: GlobalRecentSearch? = null
    // Written only by setLastKnownLastLocation. It stays null until the first lookup finishes, and
    // it is set back to null when a lookup returns an error.
    private var lastKnownLocation: GeoLocation? = null
    // Set to true only in onDateTimePickerConfirmSelection, including when ASAP is confirmed.
    // Every OnActivityFinish action carries it, so the caller can tell whether a schedule was
    // confirmed.
    private var isScheduledTimeSelected = false

    // Every change replaces the whole object with a copy built from _state at the moment of
    // assignment. A copy built from a value read before a suspension point would drop fields that
    // another coroutine wrote in the meantime.
    internal var _state by mutableStateOf(OneAddressAutocompleteState(isCollectionToggleSelected = isCollectionToggleSelected))

    // This flow has no replay, so a value emitted while observeAddressInputText is not collecting
    // is lost.
    private val addressInputText = MutableSharedFlow<String>()
    // The channel has the default rendezvous capacity, so each send suspends until the UI collects
    // it. Because the flow comes from receiveAsFlow, each action reaches only one collector.
    private val _event = Channel<AddressAutocompleteAction>()
    private val event = _event.receiveAsFlow()

    // The calls run in this order: the screen-view event is tracked; the two feature flags are
    // read in their own coroutines; the resolving-location spinner is set synchronously from the
    // permission check; auth-state and input observers start; the last known location is fetched
    // with fromInit set to true; and any stored scheduled time is loaded.
    init {
        locationSnowplowTracker.trackScreenViewed()
        updateScheduledTimeFeatureState()
        updateLocationDisplayLinesFeatureState()
        updateResolvingLocationState()
        updateManuallyAddAddressFeatures()
        observeAddressInputText()
        setLastKnownLastLocation(true)
        loadSelectedScheduledTime()
    }

    companion object {
        /**
         * A single shared empty list that every branch uses to clear the suggestions.
         */
        internal val emptySuggestions = emptyList<AddressSuggestion>()
        /**
         * Compared with the trimmed query, so "  ab " (trimmed to "ab", length 2) is not searched
         * and the earlier suggestions stay on screen.
         */
        private const val MIN_ADDRESS_CHARACTERS = 3
        /**
         * Only the last value within each 300 ms pause reaches the search. For example, typing
         * "Mai" and then "Main" within 300 ms sends only "Main".
         */
        private const val DEBOUNCE_TIME_IN_MS = 300L
        /**
         * The two country-switch dialog events. trackGlobalAddressDialogEvents routes each one to
         * the internal or external tracker call.
         */
        enum class DialogEvent {
            DIALOG_SHOWN,
            DIALOG_CANCELLED,
        }
    }

    // Compose readers that call this are subscribed to _state, so every reassignment recomposes
    // them.
    fun getState(): OneAddressAutocompleteState = _state
    internal fun getEvent(): Flow<AddressAutocompleteAction> = event

    // Back works in two stages. If the street-name error is showing, back only dismisses it and
    // re-runs the search. Otherwise it finishes the screen with no address selected.
    fun onBackPressed() {
        viewModelScope.launch {
            if (_state.shouldShowStreetNameError) {
                _state = _state.copy(shouldShowStreetNameError = false)
                locationSnowplowTracker.trackStreetMissingDismissed()
                // This calls the search directly, skipping both the debounce and
                // MIN_ADDRESS_CHARACTERS, so even a two-character query is searched here. A query
                // made only of spaces is skipped.
                if (_state.query.trim().isNotBlank()) getSuggestionsByText(_state.query)
            } else {
                locationSnowplowTracker.trackBackClicked()
                // send suspends until the UI collects the action, because the channel has no
                // buffer.
                _event.send(AddressAutocompleteAction.OnActivityFinish(isAddressSelected = false, isScheduledTimeSelected = this@OneAddressAutocompleteViewModel.isScheduledTimeSelected))
            }
        }
    }

    // Resets the query, the selection and validation flags, the geocoding suggestions, the street
    // error and the country dialog. It does not emit into addressInputText, so the debounce
    // pipeline still holds the last query it searched.
    fun onTrailingIconClicked(trackClearButton: Boolean = true) {
        _state = _state.copy(
            query = "",
            isAddressSelected = false,
            isAddressValidated = false,
            geocodingSuggestions = emptyList(),
            shouldShowStreetNameError = false,
            displayCountryCode = null,
        )
        // The try-again and try-another buttons pass false, so only the clear icon is recorded as
        // a clear-search click.
        if (trackClearButton) {
            locationSnowplowTracker.trackClearSearchClicked()
        }
    }

    // The shared exit for every path that ends with an address chosen: it tracks the selection and
    // sends a finish action with isAddressSelected set to true.
    private suspend fun onSuccessAddressSelected() {
        locationSnowplowTracker.trackAddressSelected()
        _event.send(AddressAutocompleteAction.OnActivityFinish(isAddressSelected = true, isScheduledTimeSelected = isScheduledTimeSelected))
    }

    // Routing depends on the current displayCountryCode. Null or UnsupportedCountryCode records
    // nothing, so this must be called before the code is cleared, as cancelCountrySwitching does.
    internal fun trackGlobalAddressDialogEvents(globalAddressDialogEvent: DialogEvent) {
        when (getState().displayCountryCode) {
            is CountryResult.External -> externalDialogTracking(globalAddressDialogEvent)
            is CountryResult.Internal -> internalDialogTracking(globalAddressDialogEvent)
            else -> Unit
        }
    }

    fun trackAddressRequestWhenFromMenu(originScreenName: String?) {
        // A null origin, or one that does not contain the menu landing name, records nothing.
        if (originScreenName?.contains(EventValue.Screen.Name.MENU_LANDING) == true) {
            locationSnowplowTracker.trackAddressRequestFromMenu()
        }
    }

    // Saved addresses are reported with their list position. Any other address type is reported as
    // a deleted recent item, and the position is not used.
    internal fun trackDeleteRecentSearch(position: Int, recentSearch: RecentSearch) {
        if (recentSearch.addressType != AddressSearchType.SAVED_ADDRESS) {
            locationSnowplowTracker.trackItemDeleted(AddressType.RECENT)
            return
        }
        locationEventTracker.trackRecentSearchDeleted(position)
    }

    private fun externalDialogTracking(globalAddressDialogEvent: DialogEvent): Unit =
        when (globalAddressDialogEvent) {
            DialogEvent.DIALOG_SHOWN -> locationEventTracker.trackExternalCountryDialogShown()
            DialogEvent.DIALOG_CANCELLED -> locationEventTracker.trackExternalCountryDialogCancelled()
        }

    private fun internalDialogTracking(globalAddressDialogEvent: DialogEvent): Unit =
        when (globalAddressDialogEvent) {
            DialogEvent.DIALOG_SHOWN -> locationEventTracker.trackInternalCountryDialogShown()
            DialogEvent.DIALOG_CANCELLED -> locationEventTracker.trackInternalCountryDialogCancelled()
        }

    // Runs in a new coroutine, so the caller returns before lastKnownLocation changes. Searches
    // started in the meantime use the older value.
    private fun setLastKnownLastLocation(
        userInitiated: Boolean,
        location: GeoLocation? = null,
    ) {
        viewModelScope.launch {
            if (location != null) {
                lastKnownLocation = location
            } else {
                // An error here overwrites any earlier location with null. Only init reaches this
                // path with fromInit set to true.
                lastKnownLocation = when (val currentLocation = getLastKnownLocationUseCase.invoke(fromInit = userInitiated)) {
                    is Result2.Success -> currentLocation.value
                    is Result2.Error -> null
                }
            }
        }
    }

    // Maps each UserLocationResult variant onto state, and every branch clears
    // isResolvingLocation. With userInitiated false, only the preview and the cached response
    // change. With true, shouldCallAutocomplete decides between filling the search box and
    // validating the address directly.
    private suspend fun getLocationAndGeocode(
        userInitiated: Boolean = true,
        shouldCallAutocomplete: Boolean = false,
    ) {
        when (val location = getUserLocationAndReverseGeocodeUseCase.invoke(userInitiated)) {
            is UserLocationResult.GetUserLocationError -> {
                // A failure to get the location becomes a location-request dialog, mapped from the
                // thrown error.
                _state = _state.copy(isResolvingLocation = false)
                _state = _state.copy(
                    locationRequestDialog = LocationRequestMapper.mapToLocationRequest(
                        toLocationDialogAction(location.throwable),
                    ),
                )
            }
            UserLocationResult.BackgroundGetUserLocationError -> {
                _state = _state.copy(isResolvingLocation = false)
            }
            is UserLocationResult.ReverseGeocodingSuccess -> {
                // The device location is kept as the search bias on success and on both
                // geocoding-error variants.
                setLastKnownLastLocation(false, location.userLocation)
                // A missing formatted address becomes an empty preview string.
                location.geocodingResponse.also { response ->
                    _state = _state.copy(
                        isResolvingLocation = false,
                        geocodingResponse = response,
                        reverseGeocodingPreviewAddress = response.properties.formattedAddress ?: "",
                    )
                    // Because also is inline, this return leaves getLocationAndGeocode, so a
                    // silent refresh stops after caching the response and preview.
                    if (!userInitiated) return

                    if (shouldCallAutocomplete) {
                        // The resolved address is fed into the search pipeline and pushed to the
                        // UI text field. An empty address is shorter than MIN_ADDRESS_CHARACTERS,
                        // so it triggers no search.
                        onAddressSearchChanged(response.properties.formattedAddress ?: "")
                        _event.send(
                            AddressAutocompleteAction.OnSearchQueryUpdated(
                                formattedAddress = response.properties.formattedAddress ?: "",
                            ),
                        )
                    } else {
                        // isReverse is true, so a fully validated result fills the search box
                        // instead of marking the address validated.
                        checkAddressDetails(
                            response.properties,
                            response,
                            true,
                            AddressSource.REVERSE_GEOCODING,
                        )
                    }
                }
            }
            is UserLocationResult.ReverseGeocodingError -> {
                setLastKnownLastLocation(false, location.userLocation)
                _state = _state.copy(
                    isResolvingLocation = false,
                    autocompleteError = toGeocodingUiError(location.geocodingError),
                )
            }
            is UserLocationResult.BackgroundReverseGeocodingError -> {
                setLastKnownLastLocation(false, location.userLocation)
                _state = _state.copy(isResolvingLocation = false)
            }

            is UserLocationResult.ReverseGeocodingNearbySavedAddressSuccess -> {
                _state = _state.copy(
                    isResolvingLocation = false,
                    reverseGeocodingPreviewAddress = location.formattedAddress,
                    reverseGeocodingNearbySavedAddress = ReverseGeocodingNearbySavedAddress(
                        recentSearch = location.closestAddress,
                        isPinned = location.isPinned,
                    ),
                )
            }
        }
    }

    // Filters using the savedAddresses currently in state, so getSavedAddresses loads those first.
    private suspend fun getRecentSearches() {
        recentSearchUseCaseController.getFilteredRecentSearches(
            _state.savedAddresses,
            _state.isCollectionToggleSelected,
        ).also { recentSearches ->
            _state = _state.copy(recentSearches = recentSearches)
        }
    }

    // collectLatest cancels the block for the previous auth value whenever the auth state changes.
    // getSavedAddresses starts its own coroutine, so it is not cancelled with that block.
    private fun updateManuallyAddAddressFeatures() = viewModelScope.launch {
        authStateProvider.observeAuthState().collectLatest {
            getSavedAddresses()
            manualAddressFeaturesCoroutine(it)
        }
    }

    // Reads the flag once, in the background. Until the read finishes, state holds the default
    // from OneAddressAutocompleteState.
    private fun updateScheduledTimeFeatureState() {
        viewModelScope.launch {
            val isFeatureEnabled = selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()
            _state = _state.copy(isSelectedScheduledTimeEnabled = isFeatureEnabled)
        }
    }

    // Once read, this flag selects the GOOGLE or GOOGLE_V2 provider label in tracking and is
    // passed into forward geocoding requests.
    private fun updateLocationDisplayLinesFeatureState() {
        viewModelScope.launch {
            val isEnabled = locationUseDisplayLinesFeature.isFeatureEnabledSafe()
            _state = _state.copy(isLocationDisplayAddressLinesFeatureEnabled = isEnabled)
        }
    }

    // collectLatest cancels a running search when a newer query gets through. For example, "Main"
    // is searched; "Main " is then dropped because it trims to the same value; and "Ma" passes the
    // distinct check but is below the minimum length, so nothing is searched.
    private fun observeAddressInputText() = viewModelScope.launch {
        addressInputText
            .debounce(DEBOUNCE_TIME_IN_MS)
            // Input that only differs in surrounding whitespace does not trigger a new search
            .distinctUntilChangedBy { it.trim() }
            .collectLatest { query ->
                if (query.trim().length >= MIN_ADDRESS_CHARACTERS) {
                    // Any earlier suggestions stay in state until this search finishes or fails.
                    getSuggestionsByText(query)
                }
            }
    }

    // Runs synchronously in init, so the spinner shows from the first frame when fine-location
    // permission is already granted. Later getLocationAndGeocode and onPermissionsDenied clear it.
    private fun updateResolvingLocationState() {
        if (androidLocationWrapper.hasFineLocationPermission()) {
            _state = _state.copy(
                isResolvingLocation = true,
            )
        }
    }

    // Refreshes the recent searches first, so updateListsState sees the new list.
    internal suspend fun getRecentSearchesAndUpdateListState(): Unit = getRecentSearches().also { updateListsState() }

    // Saved addresses load only when isTestUser returns true. Otherwise savedAddresses keeps its
    // current value, and the recent searches are refreshed either way.
    internal fun getSavedAddresses() {
        viewModelScope.launch {
            if (authStateProvider.isTestUser()) {
                recentSearchUseCaseController.getSortedSavedAddresses().also {
                    _state = _state.copy(
                        savedAddresses = it.savedAddresses,
                        isLastSelectedItemSaved = it.isLastSelectedItemSaved,
                    )
                }
            }
            getRecentSearchesAndUpdateListState()
        }
    }

    // The list state is Empty only when both savedAddresses and recentSearches are empty, and
    // Ready otherwise.
    private fun updateListsState() {
        _state = _state.copy(
            oneAddressAutocompleteListVisibility = if (_state.savedAddresses.isEmpty() && _state.recentSearches.isEmpty()) {
                AutocompleteState.Empty
            } else {
                AutocompleteState.Ready
            },
            geolocationEnabled = mobileServicesChecker.isGoogleServicesAvailable,
        )
    }

    fun onShowAllButtonClicked() {
        if (_state.isSavedAddressesExpanded) {
            _state = _state.copy(isSavedAddressesExpanded = false)
            locationEventTracker.trackShowLessClicked()
        } else {
            _state = _state.copy(isSavedAddressesExpanded = true)
            locationEventTracker.trackShowAllClicked()
        }
    }

    // Gives the fulfilment type for schedule tracking: Collection when the toggle is on, Delivery
    // otherwise.
    private fun getServiceMethod() = if (_state.isCollectionToggleSelected) {
        FulfillmentType.Collection
    } else {
        FulfillmentType.Delivery
    }

    // Only hides the sheet, so any confirmed time and prepared times are kept for the next time it
    // opens.
    fun onDateTimePickerDismissed() {
        _state = _state.copy(
            dateTimePickerBottomSheetState = _state.dateTimePickerBottomSheetState.copy(
                show = false,
            ),
        )
    }

    // A null selectedDateTime means ASAP. The use case turns the selection and the current times
    // into an ISO time and display text, and both are stored in the sheet state.
    fun onDateTimePickerConfirmSelection(selectedDateTime: String?) {
        viewModelScope.launch {
            // If no times have been prepared, an empty list is passed.
            val currentTimes = _state.dateTimePickerBottomSheetState?.times ?: emptyList()
            val result = manageScheduledDateTimeUseCase.confirmDateTimeSelection(selectedDateTime, currentTimes)
            _state = _state.copy(
                dateTimePickerBottomSheetState = _state.dateTimePickerBottomSheetState.copy(
                    show = false,
                    confirmedScheduledDateTime = result.confirmedIsoTime,
                    formattedConfirmedDateTime = result.formattedDisplayTime,
                ),
            )
            val asapSelected = selectedDateTime == null
            locationSnowplowTracker.trackScheduledTimeConfirmed(getServiceMethod(), asapSelected, selectedDateTime)
            // Set to true for ASAP confirmations as well.
            isScheduledTimeSelected = true
        }
    }

    // Tracking uses the previously confirmed time, and null counts as ASAP. The sheet opens only
    // after the use case has prepared the selectable times.
    fun onScheduleButtonClicked() {
        val confirmedScheduledDateTime = _state.dateTimePickerBottomSheetState.confirmedScheduledDateTime
        val asapSelected = confirmedScheduledDateTime == null
        locationSnowplowTracker.trackScheduleButtonClicked(getServiceMethod(), asapSelected, confirmedScheduledDateTime)
        viewModelScope.launch {
            val selectableTimes = manageScheduledDateTimeUseCase.prepareDateTimePicker()
            _state = _state.copy(
                dateTimePickerBottomSheetState = _state.dateTimePickerBottomSheetState.copy(
                    show = true,
                    times = selectableTimes.times,
                    initialDefaultValue = selectableTimes.initialDefaultValue,
                ),
            )
        }
    }

    // Does nothing unless the scheduling feature is enabled. A loaded ISO time that is null never
    // clears one already confirmed.
    fun loadSelectedScheduledTime() {
        viewModelScope.launch {
            val isFeatureEnabled = selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()
            if (!isFeatureEnabled) return@launch

            val loaded = manageScheduledDateTimeUseCase.loadSelectedScheduledTime()
            val existingConfirmed = _state.dateTimePickerBottomSheetState.confirmedScheduledDateTime
            when {
                // For example, an existing null and a loaded "T" replace both fields. An existing
                // "T" and a loaded null skip this branch.
                existingConfirmed != loaded.confirmedIsoTime && loaded.confirmedIsoTime != null -> {
                    _state = _state.copy(
                        dateTimePickerBottomSheetState = _state.dateTimePickerBottomSheetState.copy(
                            confirmedScheduledDateTime = loaded.confirmedIsoTime,
                            formattedConfirmedDateTime = loaded.formattedDisplayTime,
                        ),
                    )
                }

                // Reached when the ISO time is unchanged or the loaded one is null. Only the
                // display text is updated, and only when it differs.
                _state.dateTimePickerBottomSheetState.formattedConfirmedDateTime != loaded.formattedDisplayTime -> {
                    _state = _state.copy(
                        dateTimePickerBottomSheetState = _state.dateTimePickerBottomSheetState.copy(
                            formattedConfirmedDateTime = loaded.formattedDisplayTime,
                        ),
                    )
                }
            }
        }
    }

    // The query in state updates at once, but the search starts only after the debounce in
    // observeAddressInputText.
    fun onAddressSearchChanged(value: String) {
        viewModelScope.launch {
            _state = _state.copy(query = value)
            addressInputText.emit(value)
        }
    }

    // isNotGettingSuggestions is false while the request runs and true again after either outcome.
    // A search that collectLatest cancels leaves the flag false until the next one finishes.
    internal suspend fun getSuggestionsByText(query: String) {
        _state = _state.copy(isNotGettingSuggestions = false)
        val result = getAddressSuggestionsByTextUseCase.getSuggestions(
            query = query,
            sessionToken = sessionProvider.getToken(),
            lastKnownLocation = lastKnownLocation,
        )
        when (result) {
            is Result2.Error -> {
                // Clears the suggestions and shows the mapped error.
                handleAutoCompleteErrors(result.value)
                _state = _state.copy(isNotGettingSuggestions = true)
            }
            is Result2.Success -> {
                val suggestions = result.value.suggestions
                // An empty success is tracked as a zero-suggestion error and shown as NoResults. A
                // non-empty result clears any earlier error.
                if (suggestions.isEmpty()) {
                    locationSnowplowTracker.trackError(LocationErrorEvent.ZERO_AUTOCOMPLETE_SUGGESTIONS)
                }
                _state = _state.copy(
                    isNotGettingSuggestions = true,
                    suggestions = suggestions,
                    autocompleteError = if (suggestions.isEmpty()) UiError.NoResults(UiError.NoResults.SearchType.SUGGESTIONS) else null,
                )
            }
        }
    }

    // Maps the places error to a UI error, clears the suggestions, and tracks the error type
    // derived from that UI error.
    internal fun handleAutoCompleteErrors(error: PlacesError) {
        val uiError = error.toUiError()
        _state = _state.copy(
            suggestions = emptySuggestions,
            autocompleteError = uiError,
        )
        locationSnowplowTracker.trackError(uiError.toErrorType())
    }

    // The checker classifies the properties against the current state, and each result kind sets
    // its own state. Only CompleteAddressResult finishes the screen here.
    // FullValidatedAddressResult with isReverse set feeds the address back into the search
    // instead.
    internal suspend fun checkAddressDetails(
        detailsProperties: Properties,
        geocodingResponse: GeocodingResponse? = null,
        isReverse: Boolean = false,
        addressSource: AddressSource,
    ) {
        val result = addressDetailChecker.checkAddressDetails(detailsProperties, getState(), isReverse = isReverse, addressSource = addressSource)

        when (result) {
            is AddressValidationResult.ExternalCountryCodeResult -> {
                _state = _state.copy(
                    formattedAddress = result.formattedAddress,
                    suggestions = emptySuggestions,
                    displayCountryCode = result.displayCountry,
                )
                // Called after displayCountryCode is set, because the tracking routes on that
                // field.
                trackGlobalAddressDialogEvents(DialogEvent.DIALOG_SHOWN)
            }
            is AddressValidationResult.InternalCountryCodeResult -> {
                _state = _state.copy(
                    formattedAddress = result.formattedAddress,
                    suggestions = emptySuggestions,
                    displayCountryCode = result.displayCountry,
                )
                trackGlobalAddressDialogEvents(DialogEvent.DIALOG_SHOWN)
            }
            // No dialog tracking, because trackGlobalAddressDialogEvents ignores
            // UnsupportedCountryCode.
            AddressValidationResult.UnsupportedCountryCodeResult -> {
                _state = _state.copy(suggestions = emptySuggestions, displayCountryCode = CountryResult.UnsupportedCountryCode)
            }
            is AddressValidationResult.CompleteAddressResult -> {
                // Reads addressDetails and buildingNumberOrName from state rather than from the
                // arguments, so callers must store them first. getDetailsAndGeocode stores
                // addressDetails before calling.
                recentSearchUseCaseController.saveRecentSearch(
                    getState().addressDetails,
                    geocodingResponse,
                    getState().buildingNumberOrName,
                    result.isSavedAddress,
                )
                onSuccessAddressSelected()
            }
            is AddressValidationResult.StreetMissingStateResult -> {
                _state = _state.copy(
                    formattedAddress = result.formattedAddress,
                    suggestions = emptySuggestions,
                    shouldShowStreetNameError = true,
                )
                // The error stays until back is pressed or the search is cleared.
                locationSnowplowTracker.trackStreetMissing()
            }
            // The address has a street but no number or building: the vague address entry asks
            // for one.
            is AddressValidationResult.VagueAddressStateResult -> {
                _state = _state.copy(
                    formattedAddress = result.formattedAddress,
                    suggestions = emptySuggestions,
                    shouldShowVagueAddressComponent = true,
                )
            }
            is AddressValidationResult.FullValidatedAddressResult -> {
                // For a picked suggestion, the address is marked validated in place.
                if (isReverse.not()) {
                    _state = _state.copy(
                        formattedAddress = result.formattedAddress,
                        isAddressValidated = true,
                        suggestions = emptySuggestions,
                    )
                } else {
                    // The formatted address goes through the debounce pipeline, so suggestions for
                    // it are fetched after 300 ms. The current suggestions are cleared right away.
                    onAddressSearchChanged(result.formattedAddress)
                    locationEventTracker.trackReverseGeocodedAddressValidated()
                    _event.send(AddressAutocompleteAction.OnSearchQueryUpdated(formattedAddress = result.formattedAddress))
                    _state = _state.copy(suggestions = emptySuggestions)
                }
                return
            }
        }
    }

    // A recent search is saved whatever the outcome, with a null geocoding response when geocoding
    // fails. The progress flag set by onVagueAddressConfirmButtonClicked is then cleared. The
    // screen does not finish here.
    internal suspend fun forwardGeocodeAddress(
        addressDetails: GetAddressDetailsResponse,
        forwardGeocodingRequest: ForwardGeocodingRequest,
        buildingNumberOrName: String,
    ) {
        when (val result = forwardGeocodeAddressAndStreetNumberUseCase.geocode(forwardGeocodingRequest)) {
            is Result2.Error -> recentSearchUseCaseController.saveRecentSearch(addressDetails, null, buildingNumberOrName)
            is Result2.Success -> recentSearchUseCaseController.saveRecentSearch(addressDetails, result.value, buildingNumberOrName)
        }
        _state = _state.copy(isForwardGeocodingInProgress = false)
    }

    // nearbySavedAddress and geocodingResponse are read before any suspension. When both are set,
    // the nearby saved address wins, because the first branch needs nearbySavedAddress to be null.
    fun resolveDeviceLocation(useCurrentLocation: Boolean = true) = viewModelScope.launch {
        val nearbySavedAddress = _state.reverseGeocodingNearbySavedAddress
        val geocodingResponse = _state.geocodingResponse
        // A silent refresh never asks for permission and does nothing without it.
        if (!useCurrentLocation) {
            // Refresh the location silently only when the permission is already granted
            if (androidLocationWrapper.hasFineLocationPermission()) {
                _state = _state.copy(isResolvingLocation = true)
                getLocationAndGeocode(userInitiated = false, shouldCallAutocomplete = false)
                locationEventTracker.trackSilentLocationResolved()
            }
            return@launch
        }
        when {
            nearbySavedAddress == null && geocodingResponse != null -> {
                _state = _state.copy(isResolvingLocation = false)
                // The provider label is GOOGLE_V2 when the display-lines feature is on, and GOOGLE
                // otherwise.
                val similarAddressSource = if (_state.isLocationDisplayAddressLinesFeatureEnabled) AutocompleteProvider.GOOGLE_V2 else AutocompleteProvider.GOOGLE
                locationSnowplowTracker.trackReverseGeocodedAddressSelected(similarAddressSource)
                checkAddressDetails(
                    geocodingResponse.properties,
                    geocodingResponse,
                    true,
                    AddressSource.REVERSE_GEOCODING,
                )
            }
            nearbySavedAddress == null -> {
                when {
                    _state.isLocationDisplayAddressLinesFeatureEnabled -> { locationSnowplowTracker.trackLocationPermissionRequested(AutocompleteProvider.GOOGLE_V2) }
                    else -> { locationSnowplowTracker.trackLocationPermissionRequested(AutocompleteProvider.GOOGLE) }
                }
                // The UI reads this flag to start the system prompt. onPermissionRequestHandled
                // and onPermissionsDenied reset it.
                _state = _state.copy(shouldRequestPermission = true)
            }
            else -> {
                if (nearbySavedAddress.isPinned) {
                    locationSnowplowTracker.trackPinnedSavedAddressSelected(nearbySavedAddress.recentSearch.lastUsedDeliveryAddressId)
                } else {
                    locationSnowplowTracker.trackNearbySavedAddressSelected(nearbySavedAddress.recentSearch.lastUsedDeliveryAddressId)
                }
                // Saved as a recent search before the screen finishes.
                recentSearchUseCaseController.saveRecentSearch(nearbySavedAddress.recentSearch)
                onSuccessAddressSelected()
            }
        }
    }

    fun onEditRecentSearchesClicked() {
        _state = _state.copy(isEditingRecentSearches = !_state.isEditingRecentSearches)
    }

    // Stops the spinner, drops the pending permission request, and records the cancel in the
    // dialog tracker.
    fun onPermissionsDenied() {
        tracker.onCancelClicked()
        _state = _state.copy(isResolvingLocation = false, shouldRequestPermission = false)
    }

    fun onPermanentlyDenied(context: Context) = appSettingsDispatcher.openAppSettings(context)

    // A user-initiated lookup with autocomplete, so the resolved address goes into the search box
    // instead of being validated directly.
    fun onPermissionsGranted() {
        _state = _state.copy(isResolvingLocation = true)
        viewModelScope.launch { getLocationAndGeocode(true, true) }
    }

    fun onPermissionRequestHandled() {
        _state = _state.copy(shouldRequestPermission = false)
    }

    // An error clears the suggestions. Several matches show a geocoding-suggestion list. A single
    // match stores its details and then validates them as a suggestion. refresh() and selection
    // tracking run after every outcome, including errors.
    internal suspend fun getDetailsAndGeocode(addressId: String, description: String) {
        val detailsAndGeocodeResult = getDetailsAndGeocodeUseCase.invoke(addressId, description, sessionProvider.getToken(), lastKnownLocation)
        when (detailsAndGeocodeResult) {
            is GetDetailsAndGeocodeUseCase.GetDetailsAndGeocodeResult.AutocompleteError -> handleAutoCompleteErrors(detailsAndGeocodeResult.error)
            is GetDetailsAndGeocodeUseCase.GetDetailsAndGeocodeResult.MultiSuggestion -> {
                locationEventTracker.trackGeocodingSuggestionsShown(detailsAndGeocodeResult.geocodingSuggestions.size)
                _state = _state.copy(
                    addressDetails = detailsAndGeocodeResult.addressDetails,
                    geocodingSuggestions = detailsAndGeocodeResult.geocodingSuggestions,
                )
            }

            is GetDetailsAndGeocodeUseCase.GetDetailsAndGeocodeResult.SingleSuggestion -> {
                // Stored first because checkAddressDetails reads addressDetails from state when
                // saving a complete address.
                _state = _state.copy(addressDetails = detailsAndGeocodeResult.addressDetails)
                checkAddressDetails(detailsAndGeocodeResult.addressDetails.properties, addressSource = AddressSource.ADDRESS_SUGGESTION)
            }
        }
        sessionProvider.refresh()
        if (_state.isLocationDisplayAddressLinesFeatureEnabled) {
            locationSnowplowTracker.trackSuggestionSelected(addressId, AutocompleteProvider.GOOGLE_V2)
        } else {
            locationSnowplowTracker.trackSuggestionSelected(addressId, AutocompleteProvider.GOOGLE)
        }
    }

    fun onAddressSuggestionSelected(addressSuggestion: AddressSuggestion) = viewModelScope.launch {
        getDetailsAndGeocode(addressSuggestion.id, addressSuggestion.description)
    }

    // The outcome of the use case decides between opening map validation and finishing. Only
    // Success finishes directly.
    fun onSavedAddressItemSelected(
        context: Context,
        consumerAddress: ConsumerAddress,
        mapValidationForResult: ActivityResultDestination,
    ) = viewModelScope.launch {
        val result = handleSavedAddressSelectedUseCase.invoke(consumerAddress, lastKnownLocation)
        when (result) {
            is ReverseGeocodingUiState.GeocodingError -> {
                oneAddressAutocompleteNavigator.launchMapValidation(
                    context,
                    consumerAddress,
                    result.consumerAddress.latitude,
                    result.consumerAddress.longitude,
                    hasClickedEditLocation = false,
                    mapValidationForResult,
                )
            }
            ReverseGeocodingUiState.Success -> onSuccessAddressSelected()
            is ReverseGeocodingUiState.LowAccuracy -> {
                // The stored coordinates are used only when there is no geocoding response and the
                // address passes isEligible. Otherwise the response's location is used, which
                // gives null to null when the response is missing.
                val (latitude, longitude) = if (result.geocodingResponse == null && consumerAddress.isEligible()) {
                    consumerAddress.latitude to consumerAddress.longitude
                } else {
                    val location = result.geocodingResponse?.geometry?.location
                    location?.latitude to location?.longitude
                }
                oneAddressAutocompleteNavigator.launchMapValidation(
                    context,
                    consumerAddress,
                    latitude,
                    longitude,
                    mapValidationForResult = mapValidationForResult,
                )
            }
            is ReverseGeocodingUiState.ShowMapAddress -> {
                val location = result.geocodingResponse.geometry.location
                oneAddressAutocompleteNavigator.launchMapValidation(
                    context,
                    consumerAddress,
                    location.latitude,
                    location.longitude,
                    mapValidationForResult = mapValidationForResult,
                )
            }
        }
    }

    // Only a geocoding error keeps the screen open, showing its UI error. Every other outcome
    // finishes with the address selected.
    fun onAddAddressResultSuccess(consumerAddress: ConsumerAddress) = viewModelScope.launch {
        val result = handleSavedAddressSelectedUseCase.invoke(consumerAddress, lastKnownLocation)
        when (result) {
            is ReverseGeocodingUiState.GeocodingError -> {
                _state = _state.copy(
                    autocompleteError = result.uiError,
                )
            }
            ReverseGeocodingUiState.Success,
            is ReverseGeocodingUiState.LowAccuracy,
            is ReverseGeocodingUiState.ShowMapAddress,
            -> { onSuccessAddressSelected() }
        }
    }

    // The cancel is tracked before displayCountryCode is cleared, because tracking routes on it.
    // The query is then emitted again, and it is searched only if its trimmed form differs from
    // the last one that passed the pipeline.
    fun cancelCountrySwitching() {
        trackGlobalAddressDialogEvents(DialogEvent.DIALOG_CANCELLED)
        _state = _state.copy(displayCountryCode = null)
        onAddressSearchChanged(_state.query)
    }

    // Clears the dialog and switches the country, then asks the UI to restart, handing over the
    // restart handler and tracker.
    fun onConfirmCountrySwitchingSelected(countryCode: CountryCode, addressSource: AddressSource) {
        viewModelScope.launch {
            _state = _state.copy(displayCountryCode = null)
            switchCountryUseCase(countryCode)
            _event.send(AddressAutocompleteAction.OnRestartApplication(restartDispatcher, locationEventTracker))
        }
    }

    // The external ID may be null. Without isReverse, a fully validated result marks the address
    // validated in place.
    fun onSimilarAddressSelected(geocodingResponse: GeocodingResponse) = viewModelScope.launch {
        when {
            _state.isLocationDisplayAddressLinesFeatureEnabled -> { locationSnowplowTracker.trackSimilarAddressSelected(geocodingResponse.properties.source?.externalId, AutocompleteProvider.GOOGLE_V2) }
            else -> { locationSnowplowTracker.trackSimilarAddressSelected(geocodingResponse.properties.source?.externalId, AutocompleteProvider.GOOGLE) }
        }
        checkAddressDetails(
            detailsProperties = geocodingResponse.properties,
            geocodingResponse = geocodingResponse,
            addressSource = AddressSource.ADDRESS_SUGGESTION,
        )
    }

    // The list position is ignored. The recent search is saved again and the screen finishes.
    fun onRecentSearchItemSelected(recentSearchWithPosition: Pair<Int, RecentSearch>) = viewModelScope.launch {
        val (_, recentSearch) = recentSearchWithPosition
        recentSearchUseCaseController.saveRecentSearch(recentSearch)
        onSuccessAddressSelected()
    }

    // Opens the same sign-in as onSignInToAddYourAddressClicked, and only the tracked event
    // differs.
    fun onSignInToSeeYourAddressClicked(context: Context) {
        locationSnowplowTracker.trackSignInToSeeAddressClicked()
        oneAddressAutocompleteNavigator.launchSignIn(context)
    }

    fun onSignInToAddYourAddressClicked(context: Context) {
        locationSnowplowTracker.trackSignInToAddAddressClicked()
        oneAddressAutocompleteNavigator.launchSignIn(context)
    }

    // Resets the search like the clear icon, but records a try-another click instead of a
    // clear-search click.
    fun onTryAnotherAddressButtonClicked() {
        locationEventTracker.trackTryAnotherAddressClicked()
        onTrailingIconClicked(false)
    }

    fun onTryAgainButtonClicked() {
        onTrailingIconClicked(false)
    }

    // Stored in state, where checkAddressDetails reads it when saving a complete address.
    fun onVagueAddressValueChange(buildingNumber: String) {
        _state = _state.copy(buildingNumberOrName = buildingNumber)
    }

    // Null details do nothing. Missing structured-address parts and address lines become empty
    // strings, and the request is biased by lastKnownLocation. forwardGeocodeAddress clears the
    // progress flag.
    fun onVagueAddressConfirmButtonClicked(
        detailsResponse: GetAddressDetailsResponse?,
        buildingNumberOrName: String,
    ) = viewModelScope.launch {
        if (detailsResponse == null) return@launch
        _state = _state.copy(isForwardGeocodingInProgress = true)
        forwardGeocodeAddress(
            detailsResponse,
            detailsResponse.properties.let { properties ->
                ForwardGeocodingRequest(
                    streetNumberOrBuilding = buildingNumberOrName,
                    street = properties.structuredAddress?.street.orEmpty(),
                    city = properties.structuredAddress?.city.orEmpty(),
                    postcode = properties.structuredAddress?.postcode.orEmpty(),
                    adminArea = properties.structuredAddress?.adminArea.orEmpty(),
                    noPostcodeFilter = false,
                    locationBias = lastKnownLocation,
                    isAddressLinesEnabled = _state.isLocationDisplayAddressLinesFeatureEnabled,
                    line1 = properties.addressLineMapping?.line1.orEmpty(),
                    line2 = properties.addressLineMapping?.line2.orEmpty(),
                    line3 = properties.addressLineMapping?.line3.orEmpty(),
                )
            },
            buildingNumberOrName,
        )
    }

    fun launchAddressFormActivity(
        context: Context,
        addressDestinationForResult: ActivityResultDestination,
    ) {
        locationSnowplowTracker.trackAddAddressFormOpened()
        oneAddressAutocompleteNavigator.launchAddressForm(context, addressDestinationForResult)
    }

    // Deletes first, then tracks. The list and its Empty or Ready state are reloaded afterwards,
    // so removing the last item switches the view to Empty.
    fun deleteRecentSearch(recentSearchWithPosition: Pair<Int, RecentSearch>) = viewModelScope.launch {
        val (position, recentSearch) = recentSearchWithPosition
        recentSearchUseCaseController.deleteRecentSearch(recentSearch)
        trackDeleteRecentSearch(position, recentSearch)
        getRecentSearchesAndUpdateListState()
    }

    // NoRequest hides the location request dialog.
    fun hideLocationPermissionDialog() {
        _state = _state.copy(
            locationRequestDialog = LocationRequest2.NoRequest,
        )
    }

    // Returns the constructor's country code, not the displayCountryCode held in state.
    fun getCountryCode(): CountryCode = countryCode

    // isCollectionToggleSelected is the only value passed when the view model is created. It seeds
    // the initial state.
    interface ViewModelFactory {
        fun create(isCollectionToggleSelected: Boolean): OneAddressAutocompleteViewModel
    }
}
