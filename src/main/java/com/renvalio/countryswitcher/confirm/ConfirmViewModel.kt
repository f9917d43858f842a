/*
 * Drives the country-switch confirmation screen. The configuration is resolved once from the
 * arguments at construction. Init then tracks a start event and launches a load that turns the
 * user category and the target country id into uiState. switchCountry raises a processing flag,
 * tracks confirm and success around the switch, emits a restart event through a channel, and
 * clears the flag. safeClose combines that flag with the close request, so the screen may close
 * only when a close was posted and no switch is running.
 */
package com.renvalio.countryswitcher.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.token.AuthUserProvider
import app.auth.token.AuthenticatedUser
import app.authorization.usecase.ShouldDoSwitchCountryTokenExchangeUseCase
import app.restart.RestartHandler
import app.tracking.ConfirmationEvent
import app.tracking.ConfirmationScreenTracker
import confirmmodel.ConfirmCountryConfiguration
import confirmmodel.ConfirmCountryEvent
import confirmmodel.ConfirmCountryUiState
import confirmmodel.UserCategory
import country.CountryIdResolver
import country.SwitchCountryUseCase
import branenex.destination.CountrySwitcherArgs
import solvitia.combineStates
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class ConfirmViewModel(
    private val userCategoryUseCase: AuthUserProvider,
    private val switchCountryUseCase: SwitchCountryUseCase,
    private val confirmationScreenTracker: ConfirmationScreenTracker,
    private val shouldDoSwitchCountryTokenExchangeUseCase: ShouldDoSwitchCountryTokenExchangeUseCase,
    private val getCanonicalName: CountryIdResolver,
    val restartDispatcher: RestartHandler,
    resolveConfiguration: ConfigurationResolver,
    private val confirmCountryArgs: CountrySwitcherArgs,
) : ViewModel() {

    /**
     * Resolved in the constructor, so a deep-link argument whose target equals the current country
     * makes creating the view model throw.
     */
    private val configuration = resolveConfiguration.resolve(confirmCountryArgs)
    /**
     * A default Channel is a rendezvous channel read through receiveAsFlow. Each event reaches a
     * single collector, and send suspends until it is taken.
     */
    private val restartEventChannel = Channel<ConfirmCountryEvent>()
    val restartEvent: Flow<ConfirmCountryEvent> = restartEventChannel.receiveAsFlow()

    /**
     * Stays Idle until fetchState's coroutine has resolved the user category.
     */
    private val _uiState = MutableStateFlow<ConfirmCountryUiState>(ConfirmCountryUiState.Idle)
    val uiState = _uiState.asStateFlow()

    private val _processing = MutableStateFlow(false)
    private val processing = _processing.asStateFlow()

    private val _onClose = MutableStateFlow(false)
    private val onClose = _onClose.asStateFlow()

    /**
     * SafeCloseState implements equals, so two snapshots with the same flags compare equal.
     */
    val safeClose = combineStates(processing, onClose, ::SafeCloseState)

    init {
        track(ConfirmationEvent.Start)
        fetchState()
    }

    /**
     * Only raises the request flag; SafeCloseState.isClosable decides whether closing is allowed.
     */
    fun postCloseEvent() {
        _onClose.value = true
    }

    private fun fetchState() {
        viewModelScope.launch {
            // The user category is awaited before the content state is built, so the first
            // non-Idle value already carries it.
            val userCategory = getUiUserCategory()
            // Every variant displays the id of the country to switch to.
            val uiState = when (configuration) {
                is ConfirmCountryConfiguration.Generic -> ConfirmCountryUiState.Content.Generic(
                    userCategory,
                    getCanonicalName.getCountryId(configuration.countryCode),
                )

                is ConfirmCountryConfiguration.Detected -> ConfirmCountryUiState.Content.Detected(
                    userCategory,
                    getCanonicalName.getCountryId(configuration.countryCode),
                )

                is ConfirmCountryConfiguration.DeepLink -> ConfirmCountryUiState.Content.DeepLink(
                    userCategory,
                    getCanonicalName.getCountryId(configuration.countryCode),
                )
            }
            _uiState.value = uiState
        }
    }

    /**
     * Only registered users trigger the token-exchange check, and it is keyed on the target
     * country code.
     */
    private suspend fun getUiUserCategory(): UserCategory =
        when (userCategoryUseCase.getCurrentUser()) {
            is AuthenticatedUser.RegisteredAccountUser -> UserCategory.Registered(
                shouldDoSwitchCountryTokenExchangeUseCase.invoke(configuration.countryCode),
            )

            is AuthenticatedUser.LoggedOutUser -> UserCategory.LoggedOut
            is AuthenticatedUser.GuestUser -> UserCategory.Guest
        }

    /**
     * Processing goes true before the tracking and the switch, and false only after the restart
     * event has been dispatched. isClosable therefore stays false for the whole switch.
     */
    fun switchCountry() {
        viewModelScope.launch {
            updateProcessing(true)
            track(ConfirmationEvent.Confirm(configuration.countryCode))
            switchCountryUseCase(configuration.countryCode)
            track(ConfirmationEvent.Success)
            // Generic and Detected only request a restart; DeepLink restarts toward the intent
            // that opened the flow.
            val event = when (configuration) {
                is ConfirmCountryConfiguration.Generic,
                is ConfirmCountryConfiguration.Detected,
                -> ConfirmCountryEvent.RestartRequested

                is ConfirmCountryConfiguration.DeepLink ->
                    ConfirmCountryEvent.RestartWithTarget(configuration.deepLinkOriginalIntent)
            }
            // sendRestartEvent launches its own coroutine, so processing is cleared right away
            // even while send waits for a collector.
            sendRestartEvent(event)
            updateProcessing(false)
        }
    }

    /**
     * Only tracks the cancel; it does not post a close request.
     */
    fun trackCancel() {
        track(ConfirmationEvent.Cancel)
    }

    private fun updateProcessing(value: Boolean) {
        _processing.value = value
    }

    /**
     * Every tracked event is sent together with the resolved configuration.
     */
    private fun track(confirmationTrackingEvent: ConfirmationEvent) {
        confirmationScreenTracker.track(confirmationTrackingEvent, configuration)
    }

    private fun sendRestartEvent(event: ConfirmCountryEvent) {
        viewModelScope.launch {
            restartEventChannel.send(event)
        }
    }

    /**
     * Example: processing=false with onClose=true gives isClosable() true, while processing=true
     * with onClose=true gives false until the switch finishes.
     */
    class SafeCloseState(private val processing: Boolean, private val onClose: Boolean) {
        // Closing is allowed only once requested and while no switch is in progress.
        fun isClosable() = onClose && !processing
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SafeCloseState) return false

            if (processing != other.processing) return false
            if (onClose != other.onClose) return false

            return true
        }

        /**
         * Combines both flags with the usual multiplier of 31, consistent with equals.
         */
        override fun hashCode(): Int {
            var result = processing.hashCode()
            result = 31 * result + onClose.hashCode()
            return result
        }

        override fun toString(): String {
            return "SafeCloseFlow(processing=$processing, onClose=$onClose)"
        }
    }

    /**
     * Takes only the arguments; the constructor's other dependencies are left to whoever
     * implements it.
     */
    interface ConfirmViewModelFactory {
        fun create(
            confirmCountryArgs: CountrySwitcherArgs,
        ): ConfirmViewModel
    }
}
