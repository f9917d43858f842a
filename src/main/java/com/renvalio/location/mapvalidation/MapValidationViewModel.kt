/*
 * Drives the map pin validation screen by keeping one MapValidationState in a StateFlow, seeded
 * from the initial pin data, and sending one-shot MapValidationEvent values through a Channel. The
 * UI feeds pin position, zoom, map type, pin state and info-sheet visibility back through the
 * update methods. The locate-me path runs in steps: onLocateMeButtonClicked raises a request flag,
 * a permission outcome arrives through onPermissionsGranted or onPermissionsDenied, and
 * onPermissionRequestHandled clears the flag. On confirm, the state snapshot is mapped into an
 * address and saved. The tracking methods read the current state to report map mode and pin
 * distance.
 */
package com.renvalio.location.mapvalidation

import addressmapper.ConsumerAddressMapper
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.restart.AppSettingsDispatcher
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import com.renvalio.location.oneaddressautocomplete.CyriDorSaver
import app.config2.CountryCode
import app.location2.LocationProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locateme.LocateMeDialogTracker
import app.location.geocode2.toLocationDialogAction
import app.location.request.LocationRequestMapper
import mapstate.MapValidationEvent
import mapstate.MapValidationState
import mapstate.PinState
import mapstate.geocodingMethodForTracking
import location.mapvalidation.events.MapValidationMode
import app.cyridor.PinnedConsumerAddressRepository
import result.Result as Result2
import tracking.LocationSnowplowTracker
import app.location.usecase.GetUserLocationUseCase
import app.location.usecase.distanceMeters

class MapValidationViewModel(
    private val initialPinData: MapValidationState.PinData,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val consumerAddressMapper: ConsumerAddressMapper,
    private val countryCode: CountryCode,
    private val androidLocationWrapper: LocationProvider,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val savePinnedSavedAddressAsRecentSearchUseCase: CyriDorSaver,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val locateMeDialogTracker: LocateMeDialogTracker,
    private val appSettingsDispatcher: AppSettingsDispatcher,
) : ViewModel() {

    /**
     * Only pinData is supplied here; every other field starts at MapValidationState's defaults,
     * including mapType, which getMapTypeForTracking and onLocationConfirmed treat specially when
     * it is NONE.
     */
    private val _state = MutableStateFlow(
        MapValidationState(
            pinData = initialPinData,
        ),
    )
    val state: StateFlow<MapValidationState>
        get() = _state

    /**
     * A default Channel() has rendezvous capacity, so send suspends until a collector takes the
     * event. receiveAsFlow hands each event to a single collector rather than broadcasting it.
     */
    private val _event = Channel<MapValidationEvent>()
    val event: Flow<MapValidationEvent> = _event.receiveAsFlow()

    /**
     * Reads the current permission status at construction, so isUserLocationEnabled is correct
     * before the UI first collects state.
     */
    init {
        updateUserLocationState()
    }

    /**
     * Lets a caller supply the per-screen initialPinData when creating the ViewModel.
     */
    interface MapValidationViewModelFactory {
        fun create(initialPinData: MapValidationState.PinData): MapValidationViewModel
    }

    // region tracking

    private fun getMapTypeForTracking(): MapValidationMode {
        // When the state's mapType is NONE, the choice falls back to the pin data's type.
        // Otherwise HYBRID becomes SATELLITE and anything else becomes ROAD. For example, state
        // NONE with pinData NORMAL gives ROAD, while state HYBRID gives SATELLITE whatever pinData
        // holds.
        val currentState = state.value
        return when {
            currentState.mapType == MapType.NONE && currentState.pinData.mapType == MapType.HYBRID -> {
                MapValidationMode.SATELLITE
            }
            currentState.mapType == MapType.NONE && currentState.pinData.mapType != MapType.HYBRID -> {
                MapValidationMode.ROAD
            }
            currentState.mapType == MapType.HYBRID -> {
                MapValidationMode.SATELLITE
            }
            else -> {
                MapValidationMode.ROAD
            }
        }
    }

    fun trackDeliveryPinInfoEvent() {
        locationSnowplowTracker.trackDeliveryPinInfoEvent()
    }

    fun trackMapValidationResetPin() {
        locationSnowplowTracker.trackMapValidationResetPin()
    }

    internal fun trackMapValidationSatelliteMapToggle() {
        locationSnowplowTracker.trackMapValidationSatelliteMapToggle()
    }

    internal fun trackMapValidationRoadMapToggle() {
        locationSnowplowTracker.trackMapValidationRoadMapToggle()
    }

    /**
     * Coordinates come from the argument, not from the state's pinData, while the map mode still
     * comes from the current state.
     */
    fun trackStartEvents(initialPinData: MapValidationState.PinData) {
        val mapTypeForTracking = getMapTypeForTracking()
        val originalLocation = LatLng(initialPinData.latitude, initialPinData.longitude)
        val userLocation = LatLng(initialPinData.userLatitude, initialPinData.userLongitude)
        // A user position of exactly (0.0, 0.0) counts as absent, so isPinChanged is false in that
        // case.
        val hasUserLocation = userLocation.latitude != 0.0 || userLocation.longitude != 0.0
        // The comparison is strict. A distance of 750 m reports true, while exactly 600 m or less
        // reports false.
        val isPinChanged = hasUserLocation &&
            distanceMeters(originalLocation, userLocation) > DISTANCE_RADIUS_METRES
        locationSnowplowTracker.trackAddressValidationStart(
            geocodingMethodForTracking(initialPinData.geocodingInfo?.method),
            mapTypeForTracking,
            isPinChanged,
        )
    }

    internal fun trackConfirm() {
        val currentState = state.value
        val mapTypeForTracking = getMapTypeForTracking()
        // When pinState is null, both isFar and distanceMeters are sent as null. trackCancelEvents
        // and trackSkipEvent follow the same rule.
        locationSnowplowTracker.trackAddressValidationConfirm(
            geocodingMethodForTracking(currentState.pinData.geocodingInfo?.method),
            mapTypeForTracking,
            currentState.pinState?.isFar,
            currentState.pinState?.distanceMeters,
        )
    }

    fun trackCancelEvents() {
        val currentState = state.value
        val mapTypeForTracking = getMapTypeForTracking()
        locationSnowplowTracker.trackCancelValidation(
            geocodingMethodForTracking(currentState.pinData.geocodingInfo?.method),
            mapTypeForTracking,
            currentState.pinState?.isFar,
            currentState.pinState?.distanceMeters,
        )
    }

    fun trackSkipEvent() {
        val currentState = state.value
        val mapTypeForTracking = getMapTypeForTracking()
        locationSnowplowTracker.trackSkipLocationValidation(
            geocodingMethodForTracking(currentState.pinData.geocodingInfo?.method),
            mapTypeForTracking,
            currentState.pinState?.isFar,
            currentState.pinState?.distanceMeters,
        )
    }

    // endregion tracking

    fun updateInfoBottomSheetState(isVisible: Boolean) {
        // update reapplies the copy if another writer changed the state in between, so concurrent
        // updates to other fields are not lost.
        _state.update { currentState ->
            currentState.copy(isInfoSheetVisible = isVisible)
        }
    }

    fun updatePinState(pinState: PinState) {
        _state.update { currentState ->
            currentState.copy(pinState = pinState)
        }
    }

    fun updatePinnedCoordinates(
        latLng: LatLng,
        zoomLevel: Float,
    ) {
        _state.update { currentState ->
            currentState.copy(
                pinnedCoordinates = latLng,
                zoom = zoomLevel,
            )
        }
    }

    fun updateMapType(currentIndex: Int) {
        // Index 0 selects HYBRID and every other index selects NORMAL. Because neither is NONE,
        // the pinData fallback stops applying once the user toggles the map.
        val mapType = if (currentIndex == 0) {
            trackMapValidationSatelliteMapToggle()
            MapType.HYBRID
        } else {
            trackMapValidationRoadMapToggle()
            MapType.NORMAL
        }

        _state.update { currentState ->
            currentState.copy(mapType = mapType)
        }
    }

    fun onLocateMeButtonClicked() {
        // This call fetches nothing by itself. getUserLocation runs only from
        // onPermissionsGranted.
        locationSnowplowTracker.trackLocationAccessStart()
        _state.update { it.copy(isLocateMeRequested = true) }
    }

    fun onPermissionsGranted() {
        // A click followed by a grant records trackLocationAccessStart twice, once here and once
        // in onLocateMeButtonClicked.
        locationSnowplowTracker.trackLocationAccessStart()
        getUserLocation()
    }

    fun onPermissionRequestHandled() {
        _state.update { it.copy(isLocateMeRequested = false) }
    }

    private fun getUserLocation() {
        // The launch runs in viewModelScope, so a pending location lookup is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            when (val result = getUserLocationUseCase()) {
                is Result2.Error -> {
                    // A failure becomes a locationRequest in state for the UI to act on. The pin
                    // and isLocateMeRequested are left unchanged.
                    val locationDialogAction = toLocationDialogAction(result.value)
                    val locationRequest = LocationRequestMapper.mapToLocationRequest(
                        locationDialogAction,
                    )
                    _state.update { it.copy(locationRequest = locationRequest) }
                }
                is Result2.Success -> {
                    val geoLocation = result.value
                    val geoPoint = LatLng(geoLocation.latitude, geoLocation.longitude)
                    // A successful fix marks location as enabled without re-checking permissions.
                    // The pin moves at the initial zoom, not the current one, and send suspends
                    // until the event is collected.
                    updateUserLocationState(true)
                    updatePinnedCoordinates(geoPoint, initialPinData.zoom)
                    _event.send(MapValidationEvent.MoveToLocation(geoPoint))
                }
            }
        }
    }

    fun onPermissionsDenied() {
        _state.update { it.copy(isLocateMeRequested = false) }
        locateMeDialogTracker.onCancelClicked()
    }

    fun onPermanentlyDenied(context: Context) {
        appSettingsDispatcher.openAppSettings(context)
    }

    fun onLocationConfirmed() {
        // The state is captured before launching, so moves made while the save is running don't
        // change what gets mapped. trackConfirm runs right away, before the save completes.
        val currentState = state.value
        viewModelScope.launch {
            val address = currentState.pinData.address
            val geocodeResult =
                consumerAddressMapper.map(
                    currentState.pinData.address,
                    currentState.pinnedCoordinates,
                    if (currentState.mapType == MapType.NONE) currentState.pinData.mapType.value else currentState.mapType.value,
                    currentState.zoom,
                    countryCode,
                )

            pinnedConsumerAddressRepository.save(geocodeResult)
            // The result is saved as a recent search only when the pin data is marked saved and an
            // address is present.
            if (currentState.pinData.isSaved && address != null) {
                savePinnedSavedAddressAsRecentSearchUseCase.saveAsRecentSearch(geocodeResult, address)
            }
            // isConfirming turns true only after the repository save call has returned.
            _state.update { _state.value.copy(isConfirming = true) }
        }
        trackConfirm()
    }

    internal fun updateUserLocationState(
        state: Boolean = androidLocationWrapper.hasCoarseLocationPermission() || androidLocationWrapper.hasFineLocationPermission(),
    ) {
        _state.update { it.copy(isUserLocationEnabled = state) }
    }

    fun onPinMovedToUserLocation(isIconFilled: Boolean) {
        _state.update { it.copy(isPinIconFilled = isIconFilled) }
    }

    companion object {
        /**
         * Metre threshold that trackStartEvents uses to decide whether the user's location is far
         * enough from the original pin.
         */
        const val DISTANCE_RADIUS_METRES = 600.0
    }
}
