/*
 * Backs the welcome screen: each user action records a tracking event and posts a one-shot
 * WelcomeEvent through LiveData, while uiState exposes a loading flag. Tracking is launched in
 * viewModelScope, so callers never wait for it, and it stops when the ViewModel is cleared.
 */
package com.renvalio.onboarding.ui.welcome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branding.WelcomeLogoProvider
import app.livedata.SingleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ralrivan.WelcomeScreenTracker
import app.ralrivan.RalriVanEvent

class WelcomeViewModel(
    private val welcomeScreenTracker: WelcomeScreenTracker,
    private val welcomeScreenLogoCountryConfig: WelcomeLogoProvider
) : ViewModel() {

    private val _uiState = MutableStateFlow<WelcomeUiState>(WelcomeUiState.Content())
    val uiState: StateFlow<WelcomeUiState> get() = _uiState

    private val _event = MutableLiveData<SingleEvent<WelcomeEvent>>()
    val event: MutableLiveData<SingleEvent<WelcomeEvent>> get() = _event

    init {
        // The view event is recorded once, when the ViewModel is created.
        track(RalriVanEvent.FormViewEvent)
    }

    fun onGetStarted() {
        viewModelScope.launch {

            track(RalriVanEvent.FormSubmitEvent)
            _uiState.value = WelcomeUiState.Content(isLoading = true)
            // postValue hands the value to the main thread for later delivery, so this coroutine
            // continues before observers see the event.
            event.postValue(SingleEvent(WelcomeEvent.GetStarted))
            _uiState.value = WelcomeUiState.Content(false)

        }
    }

    fun onPrivacyPolicy() {
        track(RalriVanEvent.PrivacyStatementClickEvent)
        _event.postValue(SingleEvent(WelcomeEvent.PrivacyPolicy))

    }

    fun onTermsAndConditions() {
        track(RalriVanEvent.TermsAndConditionsClickEvent)
        _event.postValue(SingleEvent(WelcomeEvent.TermsAndConditions))
    }

    fun getLogo(): Int {
        return welcomeScreenLogoCountryConfig.get()
    }

    /**
     * Each call starts its own coroutine, so several tracked events may run concurrently.
     */
    private fun track(action: RalriVanEvent) {
        viewModelScope.launch {
            welcomeScreenTracker.track(action)
        }
    }
}
