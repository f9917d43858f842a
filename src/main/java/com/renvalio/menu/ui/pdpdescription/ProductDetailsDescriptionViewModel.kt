/*
 * Holds the description screen's display state, which starts as Initial and is replaced whole by
 * each SetDisplayState event.
 */
package com.renvalio.menu.ui.pdpdescription

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState.Initial
import menu.pdpdescription.state.ProductDetailsDescriptionViewEvent
import menu.pdpdescription.state.ProductDetailsDescriptionViewEvent.SetDisplayState

class ProductDetailsDescriptionViewModel : ViewModel() {

    private val _displayState = MutableStateFlow<ProductDetailsDescriptionDisplayState>(Initial)
    val displayState = _displayState.asStateFlow()

    /**
     * This is the only entry point for changes: the screen observes displayState, a read-only
     * view, so only events routed here can alter what it shows.
     */
    fun dispatchUiEvent(event: ProductDetailsDescriptionViewEvent) {
        when (event) {
            is SetDisplayState -> _displayState.value = event.state
        }
    }
}
