/*
 * Decides once, on creation, whether to show the beta dialog, and exposes the result as a
 * read-only state flow. The state starts as Loading. The background load replaces it with
 * ShowContent or Gone, and closing the dialog sets Gone.
 */
package com.renvalio.splash.ui.beta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent2.BetaFeedbackConfig
import app.consent2.OnboardingGate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class BetaDialogViewModel(
    private val shouldShowBetaDialog: OnboardingGate,
    private val getBetaNotes: BetaFeedbackConfig,
) : ViewModel() {
    /**
     * Loading is the initial value, so observers see it until the gate check finishes.
     */
    private val _state: MutableStateFlow<BetaDialogState> =
        MutableStateFlow(BetaDialogState.Loading)

    val state: StateFlow<BetaDialogState> = _state.asStateFlow()

    init {
        loadBetaNotes()
    }

    private fun loadBetaNotes() {
        viewModelScope.launch {
            // update can rerun this lambda if the state changes in the meantime, so both calls may
            // repeat.
            _state.update {
                if (shouldShowBetaDialog.get()) {
                    val note = getBetaNotes.createBetaFeedbackInfo()
                    BetaDialogState.ShowContent(note)
                } else {
                    BetaDialogState.Gone
                }
            }
        }
    }

    fun onDialogClosed() {
        viewModelScope.launch {
            _state.update { BetaDialogState.Gone }
        }
    }
}
