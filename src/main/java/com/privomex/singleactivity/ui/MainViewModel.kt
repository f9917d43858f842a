/*
 * Runs the main screen's state and navigation. Each UI event goes through onAction, which launches
 * a coroutine in viewModelScope. The handler then does one of four things: updates the shared
 * MainScreenState flow, emits on the reload or reselect flow, sends a one-shot navigation event
 * through a channel, or logs. Every state change uses state.update with copy, so each handler
 * replaces only its own slice. Address auto-switching starts from init and is cancelled once the
 * splash reports ready.
 */
package com.privomex.singleactivity.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.usecase.AddressAutoSwitchingUseCase
import com.privomex.singleactivity.ui.MainScreenEvent.ActivityOpenedWithInvalidIntent
import com.privomex.singleactivity.ui.MainScreenEvent.DismissDynamicContent
import com.privomex.singleactivity.ui.MainScreenEvent.InitializeAutoSwitch
import com.privomex.singleactivity.ui.MainScreenEvent.MainScreenReady
import com.privomex.singleactivity.ui.MainScreenEvent.NavigationItemReselected
import com.privomex.singleactivity.ui.MainScreenEvent.OnDestinationChanged
import com.privomex.singleactivity.ui.MainScreenEvent.OnOnboardingReady
import com.privomex.singleactivity.ui.MainScreenEvent.OnSplashReady
import com.privomex.singleactivity.ui.MainScreenEvent.Redirect
import com.privomex.singleactivity.ui.MainScreenEvent.ReloadRewards
import com.privomex.singleactivity.ui.MainScreenEvent.ToggleAbf
import com.privomex.singleactivity.ui.MainScreenEvent.ToggleAbfIndicator
import com.privomex.singleactivity.ui.MainScreenEvent.ToggleAbfScreen
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import dynamiccontent.DynamicContentTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mainscreen.BehaviourResult
import mainscreen.MainScreenBehaviour
import app.orders.destination.OrderScreenType
import savedstate.SavedStateProperty

class MainViewModel(
    savedStateHandle: SavedStateHandle,
    private val mainScreenBehaviour: MainScreenBehaviour,
    private val mainScreenLogger: MainScreenLogger,
    private val autoSwitchingUseCase: AddressAutoSwitchingUseCase,
    private val dynamicContentTracker: DynamicContentTracker,
) : ViewModel() {

    /**
     * Holds the running auto-switch coroutine so a restart or splash readiness can cancel it; null
     * until the first start.
     */
    private var autoSwitchJob: Job? = null

    private val _navigationItemReselectedFlow = MutableSharedFlow<Unit>()
    val navigationItemReselectedFlow = _navigationItemReselectedFlow.asSharedFlow()

    private val _onReloadRewardsFlow = DebouncedSharedFlow<Unit>(viewModelScope)
    val onReloadRewardsFlow = _onReloadRewardsFlow.asFlow()

    /**
     * A default Channel has no buffer, so send suspends until a collector receives. receiveAsFlow
     * hands each event to a single collector, and nothing is replayed to later ones.
     */
    private val _event = Channel<MainNavigationEvent>()
    val event = _event.receiveAsFlow()

    /**
     * Backed by savedStateHandle and false until the first initial redirect passes.
     */
    private var hasInitialRedirectBeenPerformedAlready: Boolean by SavedStateProperty(savedStateHandle, false)
    val state = MutableStateFlow(MainScreenState())

    /**
     * Started eagerly, so the value tracks state from construction even with no collector. The
     * initial value reads the current flag rather than assuming false.
     */
    val isReadyState: StateFlow<Boolean> = state
        .map { it.isSplashReady }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = state.value.isSplashReady,
        )

    init {
        // Goes through onAction, so auto-switching starts inside a launched coroutine rather than
        // synchronously in the constructor.
        onAction(MainScreenEvent.InitializeAutoSwitch)
    }

    fun onAction(action: MainScreenEvent) {
        viewModelScope.launch {
            when (action) {
                InitializeAutoSwitch -> initialiseAutoSwitch()
                is MainScreenReady -> onMainScreenReady(action)
                is OnSplashReady -> {
                    // Splash readiness stops a pending auto-switch, so a resolution that has not
                    // finished never reaches state.
                    autoSwitchJob?.cancel()

                    state.update { mainScreenState ->
                        mainScreenState.copy(
                            isSplashReady = true,
                            onboardingState = action.onboardingArgs?.let {
                                // Non-null onboardingArgs become ActiveOnboarding wrapping them;
                                // null gives InactiveOnboarding.
                                MainScreenState.OnboardingState.ActiveOnboarding(it)
                            } ?: MainScreenState.OnboardingState.InactiveOnboarding,
                        )
                    }
                }

                // Finishing onboarding resets it to inactive without touching the other state
                // slices.
                OnOnboardingReady -> state.update { it.copy(onboardingState = MainScreenState.OnboardingState.InactiveOnboarding) }
                is DismissDynamicContent -> state.update { it.copy(dynamicContentState = MainScreenState.DynamicContentState.NoDynamicContent) }
                is ToggleAbfScreen -> onToggleAbfScreen(action)
                is ToggleAbfIndicator -> onToggleAbfIndicator(action)
                is ToggleAbf -> onToggleAbf(action)
                ReloadRewards -> _onReloadRewardsFlow.emit(Unit)
                // A default MutableSharedFlow has no replay or buffer. With no subscribers the
                // signal is dropped; otherwise emit suspends until every subscriber has it.
                NavigationItemReselected -> _navigationItemReselectedFlow.emit(Unit)
                is Redirect -> {
                    // The initial redirect is only performed once per saved state
                    if (action.redirect.isInitial && hasInitialRedirectBeenPerformedAlready) return@launch
                    // The flag is set before the suspending send, so a second initial redirect
                    // arriving meanwhile is still skipped. For example, the first initial redirect
                    // sets true and navigates, a later initial one returns early, and non-initial
                    // ones always pass.
                    if (action.redirect.isInitial) hasInitialRedirectBeenPerformedAlready = true
                    // Dynamic content is applied to state before the navigation event is sent.
                    onDynamicContentAvailable(action.dynamicContent)
                    _event.send(MainNavigationEvent.Redirect(action.redirect))
                }

                is OnDestinationChanged -> mainScreenLogger.logDestinationChanged(
                    previous = action.previousRoute,
                    current = action.currentRoute,
                    index = action.hashCode,
                )

                // Only logged; no state or navigation change.
                ActivityOpenedWithInvalidIntent -> mainScreenLogger.logInvalidIntent()
            }
        }
    }

    private fun initialiseAutoSwitch() {
        // Cancelling first means at most one resolution can write autoSwitchState.
        autoSwitchJob?.cancel()
        autoSwitchJob = viewModelScope.launch {
            val resolvedLocationState = autoSwitchingUseCase()

            state.update {
                // Only the use case result inside autoSwitchState is replaced; its other fields
                // are kept.
                val newAutoSwitchingState = it.autoSwitchState.copy(addressAutoSwitchingUseCaseResult = resolvedLocationState)
                it.copy(autoSwitchState = newAutoSwitchingState)
            }
        }
    }

    private fun onDynamicContentAvailable(dynamicContent: String?) {
        // Null dynamic content does nothing. A value is tracked as rendered and stays in state as
        // ActiveDynamicContent until DismissDynamicContent resets it.
        dynamicContent?.let { dc ->
            dynamicContentTracker.trackDynamicContentRendered(dc)
            state.update {
                it.copy(
                    dynamicContentState = MainScreenState.DynamicContentState.ActiveDynamicContent(
                        dynamicContent = dc,
                    ),
                )
            }
        }
    }

    private suspend fun onMainScreenReady(action: MainScreenReady) {
        // NotFound falls back to showing the action's dynamic content. Found instead sends a
        // redirect to that order's details, with isInitial false so the once-only guard does not
        // apply, and the dynamic content is not applied.
        when (val result = mainScreenBehaviour.resolve(action.isFirstTimeRun)) {
            BehaviourResult.NotFound -> onDynamicContentAvailable(action.dynamicContent)
            is BehaviourResult.Found -> _event.send(
                MainNavigationEvent.Redirect(
                    route = ScreenState.OrdersScreenState(
                        orderId = result.orderId,
                        ordersScreenType = OrderScreenType.DETAILS,
                        orderHistorySource = OrderHistorySource.Other,
                        isInitial = false,
                    ),
                ),
            )
        }
    }

    /**
     * Only isEnabled changes; the indicator and screen visibility are kept.
     */
    private fun onToggleAbf(action: ToggleAbf) {
        state.update {
            it.copy(
                abfState = it.abfState.copy(isEnabled = action.isEnabled),
            )
        }
    }

    private fun onToggleAbfIndicator(action: ToggleAbfIndicator) {
        state.update {
            it.copy(
                abfState = it.abfState.copy(
                    abfIndicator = if (action.isVisible) {
                        // The item count is carried only when visible; hiding discards it.
                        BadgeVisibility.Visible(action.numberOfItems)
                    } else {
                        BadgeVisibility.Gone
                    },
                ),
            )
        }
    }

    /**
     * Maps the boolean directly to Visible or Gone; the other abfState fields are kept.
     */
    private fun onToggleAbfScreen(action: ToggleAbfScreen) {
        state.update {
            it.copy(
                abfState = it.abfState.copy(
                    abfScreen = if (action.isVisible) ContentVisibility.Visible else ContentVisibility.Gone,
                ),
            )
        }
    }
}
