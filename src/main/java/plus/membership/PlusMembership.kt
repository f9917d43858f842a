package plus.membership

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.core.LanguageRepository
import app.core.LocaleState
import app.coroutine.DispatcherSet
import app.membership.PlusMembershipExperiment
import app.membership2.MembershipFeatureFlags
import app.state3.AppStateManager
import com.privomex.plus.management.api.networking.PlusMembershipData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import plus.membership2.PlusMembershipRepository
import result.Result

/**
 * Centralized management of Plus membership state.
 *
 * Use [PlusMembership] to access the current membership status via ([MembershipState]).
 *
 * Call [refresh] when you need to force a refresh of the membership state after launch. Note that the membership state is automatically refreshed if:
 * * the user's login state changes (e.g. logs in or out)
 * * the user's locale changes (e.g. changes language)
 * * the app state is changed
 *
 */
class PlusMembership(
    authStateFlow: Flow<AuthState>,
    appLocaleFlow: Flow<LocaleState>,
    private val repository: PlusMembershipRepository,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    appStateManager: AppStateManager,
    private val plusMembershipCheckFeature: PlusMembershipExperiment,
    private val membershipCreditHideHubLinkEnabledFeature: MembershipFeatureFlags,
) {
    constructor(
        authStateProvider: SessionProvider,
        localeManager: LanguageRepository,
        repository: PlusMembershipRepository,
        coroutineDispatchers: DispatcherSet,
        appStateManager: AppStateManager,
        applicationScope: CoroutineScope,
        plusMembershipCheckFeature: PlusMembershipExperiment,
        membershipCreditHideHubLinkEnabledFeature: MembershipFeatureFlags,
    ) : this(
        authStateProvider.observeAuthState(),
        localeManager.stateFlow,
        repository,
        applicationScope,
        coroutineDispatchers.defaultDispatcher(),
        appStateManager,
        plusMembershipCheckFeature,
        membershipCreditHideHubLinkEnabledFeature,
    )

    /**
     * With replay 1 the latest signal is kept for late collectors. combine emits nothing until
     * every source has emitted once, so the state stays at its initial value until the first
     * refresh emits.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(replay = 1)

    /**
     * synced is false while membership is undetermined and true once it is settled, either as a
     * Standard account, a confirmed non-member, or fetched data.
     */
    private val state: StateFlow<MembershipState> =
        combine(
            authStateFlow,
            appLocaleFlow,
            refreshSignal,
            appStateManager.state,
        ) { authState, _, _, appState ->
            if (appState == AppStateManager.AppState.NotLaunched) {
                MembershipState.Inactive(false)
            } else if (authState !is AuthState.LoggedIn) {
                MembershipState.Inactive(false)
            } else if (authState.type == AuthState.AccountType.Standard) {
                // We don't need to check the API for a Standard account!
                MembershipState.Inactive(true)
            } else {
                // This suspends inside combine, so a slow fetch holds back handling of newer auth,
                // locale or app-state emissions.
                fetchPlusMembership()
            }
        }
            .flowOn(ioDispatcher)
            .stateIn(scope, started = SharingStarted.Eagerly, initialValue = MembershipState.Inactive(false))

    /**
     * A [StateFlow] of [MembershipState] that emits the current membership status.
     *
     * Uses [SharingStarted.Eagerly]
     */
    val stateFlow: StateFlow<MembershipState>
        get() = state

    /**
     * Refreshes the membership state. This can be called on any context / thread.
     */
    fun refresh() {
        refreshAfter(0L)
    }

    /**
     * Does nothing, not even the delay, when the membership check feature is off, so the state
     * then stays at its initial value.
     */
    fun refreshAfter(delayMillis: Long = 2000L) {
        scope.launch(context = ioDispatcher) {
            if (!plusMembershipCheckFeature.isFeatureEnabledSafe()) {
                return@launch
            }

            delay(delayMillis)
            // Each emission re-runs the combine block and fetches again, even though the value is
            // always Unit.
            refreshSignal.emit(Unit)
        }
    }

    private suspend fun fetchPlusMembership(): MembershipState {
        val result: Result<PlusMembershipRepository.Error, PlusMembershipData> = repository.getPlusMembership()
        return when (result) {
            is Result.Success -> {
                mapPlusMembershipData(result.value)
            }

            is Result.Error -> {
                // Only NoMembershipError confirms a non-member. Any other error keeps the previous
                // value, which is Inactive(false) if nothing has resolved yet.
                if (isNotPlusMember(result.value)) {
                    MembershipState.Inactive(true)
                } else {
                    // If we can't determine membership state from an error,
                    // fall back to the last known state from [StateFlow].
                    // If not yet initialized, default to [MembershipState.Inactive]
                    state.value
                }
            }
        }
    }

    private suspend fun mapPlusMembershipData(plusMembership: PlusMembershipData): MembershipState.Active {
        val baseState = MembershipState.Active(membership = plusMembership)

        // hideManagement is set only for memberships with the upfront credit benefit. Otherwise it
        // stays false whatever the flag says.
        if (!baseState.hasUpfrontCreditBenefit()) {
            return baseState
        }

        val hideManagement = membershipCreditHideHubLinkEnabledFeature.isFeatureEnabledSafe()

        return baseState.copy(hideManagement = hideManagement)
    }

    private fun MembershipState.Active.hasUpfrontCreditBenefit() =
        membership.activeBenefits.any { benefit ->
            benefit.type == "briroTixUpfrontCredit"
        }

    private fun isNotPlusMember(error: PlusMembershipRepository.Error) =
        error is PlusMembershipRepository.Error.NoMembershipError

    companion object
}
