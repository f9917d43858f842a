package com.renvalio.location.autogeolocate.compose

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.livedata.SingleEvent
import app.location.geocode2.LocationRequest2
import app.location.geocode2.toLocationDialogAction
import app.location.request.LocationRequestMapper
import app.location.usecase.GetUserLocationUseCase
import app.onboarding.state.OnboardingLocationUiState
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.restart.AppSettingsDispatcher
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result as Result2
import services.availability.MobileServicesChecker

class OnboardingLocationViewModel internal constructor(
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val appSettingsDispatcher: AppSettingsDispatcher,
    mobileServicesChecker: MobileServicesChecker
) : ViewModel() {

    /**
     * Google services availability is read once at construction and never refreshed.
     */
    private val _uiState = MutableStateFlow(
        OnboardingLocationUiState(
            isLoading = false,
            isGoogleServicesAvailable = mobileServicesChecker.isGoogleServicesAvailable,
            locationRequest = LocationRequest2.NoRequest
        )
    )
    /**
     * One-off navigation outcomes go through this LiveData; persistent screen state stays in
     * _uiState.
     */
    private val _event = MutableLiveData<SingleEvent<LocationState>>()

    val event: LiveData<SingleEvent<LocationState>>
        get() = _event

    val uiState: StateFlow<OnboardingLocationUiState>
        get() = _uiState

    /**
     * The same one-off outcomes as [event], as a flow of states not yet handled (the route
     * collects this while started).
     */
    val sideEffect: Flow<LocationState>
        get() = _event.asFlow().mapNotNull { it.getContentIfNotHandled() }

    private fun proceedWithLocationRequest() {
        viewModelScope.launch {
            // Hard-coded true because this private method is only called from
            // onPermissionsGranted.
            val hasLocationPermission = true
            setLoadingState(true)
            when (val result = getUserLocationUseCase(hasLocationPermission)) {
                is Result2.Error -> {
                    // Both branches clear loading before publishing their outcome.
                    setLoadingState(false)
                    // On failure the error becomes a dialog request held in uiState rather than a
                    // one-off event.
                    val locationDialogAction = toLocationDialogAction(result.value)
                    val locationRequest = LocationRequestMapper.mapToLocationRequest(
                        locationDialogAction
                    )
                    _uiState.update {
                        it.copy(locationRequest = locationRequest)
                    }
                }

                is Result2.Success -> {
                    setLoadingState(false)
                    // Success starts the autocomplete lookup with geolocation on; the manual-entry
                    // path uses the default instead.
                    _event.value = app.livedata.SingleEvent(
                        LocationState.OneAddressAutocompleteLookup(shouldStartGeoLocate = true)
                    )
                }
            }
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        _uiState.update {
            it.copy(isLoading = isLoading)
        }
    }

    fun handleSuccessfulAddressAutocompleteResult() {
        viewModelScope.launch {
            setLoadingState(true)
            // requireNotNull throws inside the coroutine, so if there is no recent search, loading
            // is never cleared and no event is emitted.
            val recentSearch =
                requireNotNull(getMostRecentSearchUseCase.getLatestRecentSearch()) {
                    "Recent search should not be null after address autocomplete is successful"
                }
            setLoadingState(false)
            _event.value = app.livedata.SingleEvent(
                LocationState.LocationSource.LatLong(
                    recentSearch.postcode,
                    recentSearch.latitude,
                    recentSearch.longitude
                )
            )
        }
    }

    fun onEnterAddressManually() {
        viewModelScope.launch {
            _event.value =
                app.livedata.SingleEvent(LocationState.OneAddressAutocompleteLookup())
        }
    }

    /**
     * Only opens app settings; uiState and tracking are left unchanged.
     */
    fun onPermanentlyDenied(context: Context) {
        appSettingsDispatcher.openAppSettings(context)
    }

    /**
     * Clears the flag that onShareLocation sets, once the permission prompt has been handled.
     */
    fun onPermissionRequestHandled() {
        _uiState.update {
            it.copy(showShareLocation = false)
        }
    }

    /**
     * A denied permission ends the share request; the user can still enter an address by hand.
     */
    fun onPermissionDenied() {
        _uiState.update {
            it.copy(isLoading = false, showShareLocation = false)
        }
    }

    fun onPermissionsGranted() {
        proceedWithLocationRequest()
    }

    fun onShareLocation() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(showShareLocation = true)
            }
        }
    }


}
