/*
 * Drives the large energy label's display state for the details screen, which starts in
 * LoadingState. InitDisplayState replaces the state outright, Reload logs the reload and moves to
 * SuccessState, and ImageLoadError moves to ErrorState. The last two copy the item id and label
 * URL from the event's state, so the same label is carried into the new state.
 */
package com.renvalio.menu.ui.pdpenergylabel

import androidx.lifecycle.ViewModel
import app.energylabel.EnergyLabelEvent.LargeLabelReload
import app.energylabel.EnergyLabelTracker
import app.energylabel.LogEnergyLabelParameter
import app.energylabel.state.DisplayState
import app.energylabel.state.DisplayState.ErrorState
import app.energylabel.state.DisplayState.LoadingState
import app.energylabel.state.DisplayState.SuccessState
import app.energylabel.state.ViewEvent
import app.energylabel.state.ViewEvent.ImageLoadError
import app.energylabel.state.ViewEvent.InitDisplayState
import app.energylabel.state.ViewEvent.Reload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProductDetailsEnergyLabelDetailsViewModel(private val logEnergyLabel: EnergyLabelTracker) : ViewModel() {

    private val _displayState = MutableStateFlow<DisplayState>(LoadingState)
    val displayState = _displayState.asStateFlow()

    fun dispatchUiEvent(event: ViewEvent) {
        when (event) {
            is InitDisplayState -> _displayState.value = event.state
            is Reload -> {
                // The reload is logged before the state changes, with the same id and URL that the
                // new SuccessState gets.
                logEnergyLabel.track(LogEnergyLabelParameter(LargeLabelReload(event.state.itemId, event.state.largeEnergyLabelUrl)))
                _displayState.value = SuccessState(event.state.itemId, event.state.largeEnergyLabelUrl)
            }

            is ImageLoadError -> _displayState.value = ErrorState(event.state.itemId, event.state.largeEnergyLabelUrl)
        }
    }
}
