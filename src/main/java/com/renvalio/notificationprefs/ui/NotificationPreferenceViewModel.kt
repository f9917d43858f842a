/*
 * Drives a screen of email, SMS and push marketing-preference switches. On creation it loads the
 * saved preferences and publishes Loading, then Error or one of two success states chosen by the
 * config flag. A toggle posted through postSwitchChangeState becomes a Processing state, which is
 * handled by whoever collects observeNotificationSwitchChangeState. That handler applies the new
 * value at once, disables the switches and saves the whole preference object. If the save fails,
 * it flips the switch back and shows the inline error.
 */
package com.renvalio.notificationprefs.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.OneAppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences
import result.Result
import switches.ui.SwitchType as NotificationChannel
import switches.ui.SwitchState
import switches.ui.SwitchesResult
import app.preferences.NewsPreferencesTracker
import consent.usecase.GetMarketingPreferencesChannelsUseCase
import consent.usecase.SetMarketingPreferencesFromSwitchUseCase

class NotificationPreferenceViewModel(
  private val notificationPreferencesOneAppConfig: OneAppConfig,
  private val getMarketingPreferencesChannelsUseCase: GetMarketingPreferencesChannelsUseCase,
  private val setMarketingPreferencesFromSwitchUseCase: SetMarketingPreferencesFromSwitchUseCase,
  private val tracker: NewsPreferencesTracker,
) : ViewModel(), () -> String by { "NotificationPreferenceComposeViewModel" } {

  // Read once, on first success, so later config changes are not reflected.
  private val isLegacyTakeaway by lazy { notificationPreferencesOneAppConfig.get() }

  private val _uiState = MutableStateFlow<SwitchesResult>(SwitchesResult.Loading)
  val uiState: StateFlow<SwitchesResult> = _uiState.asStateFlow()

  // Starts from a default object until a load succeeds; this whole object is what each save sends.
  private val _switchesSubscriptionState = MutableStateFlow(MarketingPreferences())
  val switchesSubscriptionState: StateFlow<MarketingPreferences> = _switchesSubscriptionState.asStateFlow()

  private val _switchesDisabledState = MutableStateFlow(false)
  val switchesDisabledState: StateFlow<Boolean> = _switchesDisabledState.asStateFlow()

  private val _errorMessageVisibilityState = MutableStateFlow(false)
  val errorMessageVisibilityState: StateFlow<Boolean> = _errorMessageVisibilityState.asStateFlow()

  // Only postSwitchChangeState and the save result write this; handleSwitchChange reacts to every
  // value.
  private val _switchChangeState = MutableStateFlow<SwitchState>(SwitchState.Idle)
  private val switchChangeState: StateFlow<SwitchState> = _switchChangeState.asStateFlow()

  init {
    loadPreferences()
  }

  private suspend fun handleSwitchChange(change: SwitchState) {
    when (change) {
      SwitchState.Idle -> Unit

      is SwitchState.Processing -> {
        // The value is applied before syncing because the save reads this flow's current value.
        updateSubscriptionSwitchState(change.switchType, change.selection)
        updateSwitchesDisabledState(true)
        updateInlineErrorVisibility(false)
        syncSubscriptionWithCurrentSelection(change.switchType, change.selection)
      }

      is SwitchState.Error -> {
        updateInlineErrorVisibility(true)
        // Update the switch state to the previous selection
        updateSubscriptionSwitchState(change.switchType, change.selection.not())
        // Returning to Idle lets an identical later change be emitted, since StateFlow drops
        // values equal to the current one.
        _switchChangeState.update { SwitchState.Idle }
      }
    }
  }

  private suspend fun syncSubscriptionWithCurrentSelection(switchType: NotificationChannel, selection: Boolean) =
    with(setMarketingPreferencesFromSwitchUseCase(_switchesSubscriptionState.value)) {
      when (this) {
        is Result.Error -> {
          // The collector handles this Error after the current handling returns, and that is when
          // it reverts the switch.
          _switchChangeState.update {
            SwitchState.Error(
              switchType,
              selection,
            )
          }
          updateSwitchesDisabledState(false)
        }

        is Result.Success -> {
          // Tracking happens only after a successful save.
          trackSwitchChange(switchType, selection)
          _switchChangeState.update { SwitchState.Idle }
          updateSwitchesDisabledState(false)
        }
      }
    }

  private fun trackSwitchChange(switchType: NotificationChannel, value: Boolean) {
    tracker.trackSwitchChange(switchType, value)
  }

  private fun updateInlineErrorVisibility(value: Boolean) {
    _errorMessageVisibilityState.update { value }
  }

  private fun updateSubscriptionSwitchState(switchType: NotificationChannel, value: Boolean) {
    when (switchType) {
      NotificationChannel.EMAIL -> _switchesSubscriptionState.update {
        it.copy(emailSubscribed = value)
      }
      NotificationChannel.SMS -> _switchesSubscriptionState.update {
        it.copy(smsSubscribed = value)
      }
      NotificationChannel.PUSH -> _switchesSubscriptionState.update {
        it.copy(pushSubscribed = value)
      }
    }
  }

  private fun updateSuccessUiState() {
    if (isLegacyTakeaway) {
      _uiState.update { SwitchesResult.LegacyTakeawaySuccess }
    } else {
      _uiState.update { SwitchesResult.GlobalSuccess }
    }
  }

  private fun updateSwitchesDisabledState(state: Boolean) {
    _switchesDisabledState.update { state }
  }

  // Public so the screen can retry. On error the switch values are left as they were.
  fun loadPreferences() {
    viewModelScope.launch {
      logLazily { "Start: Querying the preferences" }

      _uiState.update { SwitchesResult.Loading }

      with(getMarketingPreferencesChannelsUseCase.invoke()) {
        when (this) {
          is Result.Error -> {
            logLazilyWithError(value) { "Error: Querying the preferences" }
            _uiState.update { SwitchesResult.Error }
          }

          is Result.Success -> {
            logLazily { "Success: Querying the preferences" }

            // Counted on every successful load, retries included.
            tracker.trackScreenView()

            _switchesSubscriptionState.update { value }

            updateSuccessUiState()
          }
        }
      }
    }
  }

  // Suspends for as long as the caller's scope lives, because StateFlow never completes. Changes
  // are handled one at a time, in order.
  suspend fun observeNotificationSwitchChangeState() {
    switchChangeState.collect { handleSwitchChange(it) }
  }

  // Posting the same Processing value twice with no change in between is ignored.
  fun postSwitchChangeState(switchType: NotificationChannel, selection: Boolean) {
    viewModelScope.launch {
      _switchChangeState.update {
        SwitchState.Processing(
          switchType,
          selection,
        )
      }
    }
  }
}
