/*
 * Holds the MFA help screen's UI state and turns its clicks into analytics tracking plus one-off
 * MfaHelpEvent navigation events. The state is built once from FaqCountryConfig at construction.
 * Each click handler runs in viewModelScope, tracks its click first and then sends its event
 * through a channel exposed as event.
 */
package com.renvalio.authorization.ui.compose.mfa.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.formconfig.FaqCountryConfig
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import mfa.help.ui.MfaHelpUiState

class MfaHelpViewModel(
    private val mfaHelpTracker: MfaHelpTracker,
    private val mfaHelpFaqConfig: FaqCountryConfig,
) : ViewModel() {

    /**
     * Reads the config at construction; nothing in this class updates the state afterwards.
     */
    private val _uiState =
        MutableStateFlow(
            MfaHelpUiState(
                isFaqAvailable = mfaHelpFaqConfig.get().isEnabled,
                faqId = mfaHelpFaqConfig.get().faqId,
            ),
        )
    internal val uiState: StateFlow<MfaHelpUiState> = _uiState.asStateFlow()

    /**
     * A default Channel is rendezvous, so send suspends until a collector receives, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _event = Channel<MfaHelpEvent>()
    internal val event: Flow<MfaHelpEvent> = _event.receiveAsFlow()

    fun onDismissButtonClicked() {
        viewModelScope.launch {
            // The fully qualified name picks the tracker's event type, not this package's
            // MfaHelpEvent.
            mfaHelpTracker.track(com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpEvent.GotItClicked)
            _event.send(MfaHelpEvent.FinishMfaHelpFlow)
        }
    }

    fun onFaqLinkClicked() {
        viewModelScope.launch {
            mfaHelpTracker.track(com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpEvent.FaqsClicked)
            // A null faqId still sends the navigation event, with an empty article id.
            val articleId = uiState.value.faqId ?: ""
            _event.send(MfaHelpEvent.NavigateToFaqScreen(articleId))
        }
    }

    fun onLogInAnotherWayButtonClicked() {
        viewModelScope.launch {
            mfaHelpTracker.track(com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpEvent.LogInAnotherWayClicked)
            _event.send(MfaHelpEvent.NavigateToLoginOptions)
        }
    }

    fun onScreenView() {
        // Tracks synchronously and sends no navigation event.
        mfaHelpTracker.track(com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpEvent.ScreenViewed)
    }
}
