/*
 * Drives the consent screen: each accept action raises the loading flag in uiState, saves the
 * cookie choice through a use case, switches optional tracking on or off, tracks the action,
 * clears the flag and emits OnConsentSaved. Use case failures go to the crash logger without
 * stopping the later steps.
 */
package com.privomex.dataconsent.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.analytics.OptionalTrackingManager
import app.cookies.usecase.AcceptAllCookiesUseCase
import app.cookies.usecase.AcceptRequiredCookiesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import legal.CookiesPolicyItem
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.nav.core.Navigator
import result.mapLeft
import consent.tracking.ConsentScreenTracker
import consent.tracking.ConsentEvent as ConsentScreenTrackingEvent

class ConsentViewModel internal constructor(
    private val acceptAllCookiesUseCase: AcceptAllCookiesUseCase,
    private val acceptRequiredCookiesUseCase: AcceptRequiredCookiesUseCase,
    private val crashLogger: CrashLogger,
    private val consentScreenTracker: ConsentScreenTracker,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val navigator: Navigator
) : ViewModel() {
    private val _uiState = MutableStateFlow<ConsentUiState>(ConsentUiState.Content())
    val uiState: StateFlow<ConsentUiState> get() = _uiState
    private val _event = MutableLiveData<SingleEvent<ConsentEvent>>()
    val event: LiveData<SingleEvent<ConsentEvent>> get() = _event

    init {
        // Tracked once per ViewModel instance at creation, so configuration changes that keep the
        // ViewModel don't track again.
        track(ConsentScreenTrackingEvent.ScreenView)
    }

    fun acceptAllCookies() {
        viewModelScope.launch {
            _uiState.value = ConsentUiState.Content(isLoading = true)
            // mapLeft only reports a failure and the result is otherwise ignored, so tracking and
            // the saved event still follow when saving consent fails.
            acceptAllCookiesUseCase().mapLeft(::reportError)
            optionalTrackingManager.enable()
            track(ConsentScreenTrackingEvent.AcceptAll)
            _uiState.value = ConsentUiState.Content(isLoading = false)
            // LiveData.value must be set on the main thread, which holds here because
            // viewModelScope resumes on the main dispatcher.
            _event.value = SingleEvent(ConsentEvent.OnConsentSaved)
        }
    }

    /**
     * Same steps as acceptAllCookies, but optional tracking is disabled instead.
     */
    fun acceptRequiredCookies() {
        viewModelScope.launch {
            _uiState.value = ConsentUiState.Content(isLoading = true)
            acceptRequiredCookiesUseCase().mapLeft(::reportError)
            optionalTrackingManager.disable()
            track(ConsentScreenTrackingEvent.AcceptRequired)
            _uiState.value = ConsentUiState.Content(isLoading = false)
            _event.value = SingleEvent(ConsentEvent.OnConsentSaved)
        }
    }

    fun navigateToCookiesPolicy(context: Context) { navigator.navigate(context, CookiesPolicyItem()) }

    internal fun track(consentScreenTrackingEvent: ConsentScreenTrackingEvent) {
        // Launched as its own coroutine, so track returns at once and the accept flows don't wait
        // for the tracker.
        viewModelScope.launch {
            consentScreenTracker.track(consentScreenTrackingEvent)
        }
    }

    private fun reportError(cause: Throwable) {
        crashLogger.logHandledException(cause)
    }
}
