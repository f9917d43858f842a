/*
 * Fetches an information banner once, when the view model is created, and exposes it as dialog
 * state. If the feature flag is on, the repository's banner becomes Content, but only when it is
 * enabled and has a non-blank message. Errors are logged and emit NoContent, which is also the
 * starting value.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.vallavex.VallaVexOneApiFlags
import app.helpcentre.onehelp.OneHelpRepository
import app.logging3.DebugLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Result

internal class HelpInformationBannerViewModel(
    private val infoBannerFeature: VallaVexOneApiFlags,
    private val oneHelpRepository: OneHelpRepository
) : ViewModel() {

    private val _informationBannerUiState: MutableStateFlow<HelpDialogState> = MutableStateFlow(HelpDialogState.NoContent)
    internal val informationBannerUiState: StateFlow<HelpDialogState> = _informationBannerUiState

    /**
     * Nothing else in the class fetches again, so each instance requests the banner only once.
     */
    init {
        viewModelScope.launch {
            if (!infoBannerFeature.isFeatureEnabledSafe()) return@launch
            when (val result = oneHelpRepository.getInformationBanner()) {
                is Result.Success -> if (result.value.isEnabled && result.value.message.isNotBlank()) {
                    _informationBannerUiState.emit(
                        HelpDialogState.Content(
                            title = result.value.title ?: "",
                            message = result.value.message,
                        )
                    )
                }
                is Result.Error -> {
                    DebugLog.logTrace((result.value).stackTraceToString())
                    _informationBannerUiState.emit(HelpDialogState.NoContent)
                }
            }
        }
    }
}
