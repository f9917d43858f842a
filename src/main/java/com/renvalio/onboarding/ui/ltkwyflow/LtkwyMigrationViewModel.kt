/*
 * Tracks analytics for a migration welcome screen and tells the UI once the user acknowledges it.
 * Construction logs a screen view. onMigrationAcknowledged logs the acknowledgement, clears the
 * preference that shows this flow, then emits on event.
 */
package com.renvalio.onboarding.ui.ltkwyflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.app.prefs.AppPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LtkwyMigrationViewModel(
    private val tracker: MigrationTracker,
    private val preferences: AppPreferences
) : ViewModel() {

    /**
     * This flow has no replay, so an event emitted while nothing is collecting event is dropped
     * and never reaches later collectors.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    init {
        track(action = MigrationAction.ScreenView)
    }

    private fun track(action: MigrationAction) {
        viewModelScope.launch { tracker.trackEvent(action) }
    }

    fun onMigrationAcknowledged() {
        viewModelScope.launch {
            track(MigrationAction.Acknowledge)
            preferences.setShouldShowLtkwyMigrationFlow(false)
            _event.emit(UiEvent.OnMigrationAcknowledged)
        }
    }
}
