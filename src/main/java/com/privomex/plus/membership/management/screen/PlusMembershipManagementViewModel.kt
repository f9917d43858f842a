/*
 * Drives the membership-management screen by collecting the Plus membership flow into a screen
 * state flow, running cancellation requests and reporting their outcomes as one-shot events.
 * Initialise must be dispatched first, because it starts the collector that replaces the initial
 * loading state. RequestCancellation casts the current state to Membership, so it needs a loaded
 * membership. Failed attempts are counted until they are reset, and that count decides whether a
 * failure is reported as too many.
 */
package com.privomex.plus.membership.management.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branding2.BrandStringProvider
import app.datetime2.TimeProvider2 as TimeProvider
import app.linkify.UiText
import com.privomex.plus.membership.management.screen.MembershipScreenState as UiState
import app.logging3.CrashLogger
import membership.repository.MembershipsRepository
import plus.display.PlusCountryPlanIds
import plus.membership.MembershipState
import plus.membership.PlusMembership
import result.Result as Result2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PlusMembershipManagementViewModel(
    private val plusMembership: PlusMembership,
    private val membershipsRepository: MembershipsRepository,
    private val helpCenterEnquiryIdConfig: PlusCountryPlanIds,
    private val analytics: MembershipAnalytics,
    private val brandName: BrandStringProvider,
    private val timeProvider: TimeProvider,
    private val crashLogger: CrashLogger
) : ViewModel() {

    companion object {
        /**
         * With a value of 2 and no reset, the first failure reports false and the second failure
         * reports true.
         */
        const val MAX_CANCELLATION_ATTEMPTS_NUM = 2
        const val LOADING_DELAY_MS = 1000L
    }

    /**
     * Incremented before each cancellation request and cleared only by
     * ResetCancellationAttemptCounter.
     */
    private var cancellationAttempt = 0

    /**
     * Keeps repeated Initialise dispatches from starting a second collector or another refresh.
     */
    private var hasBeenInitialised = false

    private val hasCancellationFailedTooManyTimes: Boolean
        get() = cancellationAttempt >= MAX_CANCELLATION_ATTEMPTS_NUM

    /**
     * screenTitle is a getter that reads the constructor's brandName, so it can be used here even
     * though it is declared below.
     */
    private val _state = MutableStateFlow<UiState>(UiState.Loading(screenTitle))

    val state: StateFlow<UiState> = _state.asStateFlow()

    private val screenTitle: UiText get() = UiText.fromString("${brandName.brandName}+")

    /**
     * This is a rendezvous channel, so send suspends until the UI collects, and receiveAsFlow
     * delivers each event to only one collector.
     */
    private val _events = Channel<CancellationResult>()

    val events: Flow<CancellationResult> = _events.receiveAsFlow()

    private fun cancelMembership() {
        // The cast throws unless the screen already holds a loaded membership.
        val membershipId = (state.value as UiState.Membership).membershipId
        cancellationAttempt++
        viewModelScope.launch {
            val cancellationResult = membershipsRepository.cancelMembership(membershipId)
            _events.send(
                when (cancellationResult) {
                    is Result2.Error -> CancellationResult.CancellationFailed(hasCancellationFailedTooManyTimes)
                    is Result2.Success -> CancellationResult.MembershipCancelled
                }
            )
        }
    }

    private fun loadMembership() {
        // Start is recorded once, so the delay shrinks as time passes. A state that arrives after
        // 300 ms waits another 700 ms, while one that arrives after 1200 ms gets a negative delay,
        // which returns at once.
        val start = timeProvider.currentTimeMillis()
        viewModelScope.launch {
            plusMembership.stateFlow
                // keeps the loading state visible for at least LOADING_DELAY_MS
                .onEach { delay(LOADING_DELAY_MS - (timeProvider.currentTimeMillis() - start)) }
                .collect { state ->
                    if (state is MembershipState.Active) {
                        // Each Active emission rebuilds the screen state and logs another screen
                        // view.
                        _state.value = state.createMembershipScreen(screenTitle, helpCenterEnquiryIdConfig.get())
                        logScreenView()
                    } else {
                        // Any state other than Active reaches the UI as CancellationInProgress and
                        // is logged as a handled exception, and the screen state stays as it was.
                        _events.send(CancellationResult.CancellationInProgress)
                        crashLogger.logHandledException(
                            Exception("PlusMembershipManagement - unexpected state: $state")
                        )
                    }
                }
        }
    }

    fun logStartCancellation(isFreeTrial: Boolean) {
        analytics.trackFreeTrialEvent(isFreeTrial)
    }

    private fun logScreenView() {
        analytics.trackScreenView()
    }

    fun dispatch(event: PlusMembershipManagementEvent) {
        when (event) {
            PlusMembershipManagementEvent.Initialise -> {
                if (!hasBeenInitialised) {
                    loadMembership()
                    hasBeenInitialised = true
                    plusMembership.refreshAfter(0L)
                }
            }
            PlusMembershipManagementEvent.RequestCancellation -> {
                // Same precondition as cancelMembership: the cast throws if no membership has been
                // loaded yet.
                val isFreeTrial = (state.value as UiState.Membership).isFreeTrial
                analytics.trackFreeTrialSelected(isFreeTrial)
                cancelMembership()
            }
            PlusMembershipManagementEvent.ResetCancellationAttemptCounter -> {
                // The next failure counts from one again, so it is not reported as too many.
                cancellationAttempt = 0
            }
            PlusMembershipManagementEvent.RefreshMembership -> {
                plusMembership.refresh()
                // The screen returns to loading, and the collector started by Initialise replaces
                // that state when the flow next emits an Active state.
                _state.value = UiState.Loading(screenTitle)
            }
        }
    }
}
