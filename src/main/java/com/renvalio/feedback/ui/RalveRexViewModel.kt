package com.renvalio.feedback.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback3.DisplayState
import app.feedback3.DomainState
import app.feedback3.DomainToDisplayMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The passive feedback form screen's state: loading until the form's load answers, then the form or
 * the failure.
 */
class RalveRexViewModel internal constructor(
    private val mapper: DomainToDisplayMapper,
) : ViewModel() {

    private val _state = MutableStateFlow<DisplayState>(DisplayState.Loading)
    internal val state: StateFlow<DisplayState> = _state.asStateFlow()

    fun dispatchUiEvent(event: Benefit) {
        val domainState = when (event) {
            is Benefit.FormLoaded -> DomainState.Success(event.formClient)
            Benefit.FormFailed -> DomainState.Failure
        }
        viewModelScope.launch { _state.value = mapper.newMapToDisplay(domainState) }
    }
}
