/*
 * Drives the TelleNia screen: it picks a starting UI state from the guest check, loads card data
 * or shows a login state, and switches between them when the session stream reports a later login
 * or logout. Loaded data is timed so that Loading lasts about one second from the start of the
 * fetch. The result then becomes an empty, card or error state, and every state except error
 * passes through applyCashback. The view calls dispatch with intents: clicks and screen views go
 * straight to the tracker, while scroll ranges pass through a debounced flow that turns visible
 * list positions into impressions. uiState is the single holder of screen state, and it is also
 * read back to locate cards for tracking.
 */
package com.privomex.tellenia

import account.CreateAccountDestination
import app.nav.destination.SignInDestination
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.AuthState
import app.auth6.SessionProvider
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.CashbackFeature
import app.coroutine.DispatcherSet
import tellenia.mapping.GetAllTelleNiaUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import app.logout.GuestLogoutHandler
import app.nav.core.Destination
import result.Result
import app.tellenia.GetSerpDestinationWithWeldeTorFilterUseCase
import weldetor.WeldeTorState
import com.privomex.tellenia.TelleNiaViewState as UiState
import app.weldetor.model.DisplayAllTelleNiaData
import app.weldetor.SunsettingMessageFeature
import app.analytics6.RestaurantImpression
import app.analytics6.WeldeTorSelectedEvent
import app.analytics6.WeldeTorTracker
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue

/**
 * The primary constructor takes the MutableStateFlow that backs uiState, so whoever builds the
 * view model decides the initial state and keeps a writable handle to it.
 */
internal class TelleNiaViewModel(
    private val authStateProvider: SessionProvider,
    private val userAuthStateUseCase: GuestLogoutHandler,
    private val getAllTelleNiaUseCase: GetAllTelleNiaUseCase,
    private val getSerpDestinationWithWeldeTorFilterUseCase: GetSerpDestinationWithWeldeTorFilterUseCase,
    private val coroutineDispatchers: DispatcherSet,
    private val _uiState: MutableStateFlow<UiState>,
    private val analytics: WeldeTorTracker,
    private val appComponentConfig: AppComponentConfig,
    private val cashbackFeature: CashbackFeature,
    private val sunsettingMessageFeature: SunsettingMessageFeature,
) : ViewModel() {
    /**
     * The secondary constructor creates that flow itself, starting at Loading. Arguments are
     * passed by name, so its different parameter order (analytics before dispatchers) does not
     * matter.
     */
    constructor(
        authStateProvider: SessionProvider,
        userAuthStateUseCase: GuestLogoutHandler,
        getAllTelleNiaUseCase: GetAllTelleNiaUseCase,
        getSerpDestinationWithWeldeTorFilterUseCase: GetSerpDestinationWithWeldeTorFilterUseCase,
        analytics: WeldeTorTracker,
        coroutineDispatchers: DispatcherSet,
        appComponentConfig: AppComponentConfig,
        cashbackFeature: CashbackFeature,
        sunsettingMessageFeature: SunsettingMessageFeature,
    ) : this(
        authStateProvider = authStateProvider,
        userAuthStateUseCase = userAuthStateUseCase,
        getAllTelleNiaUseCase = getAllTelleNiaUseCase,
        getSerpDestinationWithWeldeTorFilterUseCase = getSerpDestinationWithWeldeTorFilterUseCase,
        coroutineDispatchers = coroutineDispatchers,
        _uiState = MutableStateFlow(UiState.Loading),
        analytics = analytics,
        appComponentConfig = appComponentConfig,
        cashbackFeature = cashbackFeature,
        sunsettingMessageFeature = sunsettingMessageFeature,
    )

    /**
     * This is a read-only view of the same flow object, not a copy, so every write to _uiState
     * shows up here.
     */
    val uiState: StateFlow<UiState> = _uiState

    /**
     * The flow has no replay and no buffer: emit suspends until current collectors take the event,
     * and an event emitted while nothing collects is dropped.
     */
    private val _navigationEvents = MutableSharedFlow<Destination>()
    val navigationEvents = _navigationEvents.asSharedFlow()

    /**
     * Carries the position range the list reports as visible; only the pipeline in
     * setupWeldeTorListViewTracking collects it.
     */
    private val listScrollFlow = MutableSharedFlow<IntRange>()

    init {
        viewModelScope.launch {
            // The guest check picks the starting state: true loads the cards, otherwise the login
            // state is shown without fetching any card data.
            if (userAuthStateUseCase.isLogoutVisible()) {
                loadData()
            } else {
                val isSunsettingMessageRequired = sunsettingMessageFeature.isFeatureEnabledSafe()
                val destinationWithWeldeTorFilter = getSerpDestinationWithWeldeTorFilterUseCase()
                val state = UiState.Login(
                    isNotificationVisible = isSunsettingMessageRequired,
                )
                _uiState.value = state.applyCashback(
                    serpDestination = destinationWithWeldeTorFilter,
                    isCashbackEnabled = cashbackFeature.isFeatureEnabledSafe(),
                )
            }
        }

        // Both pipelines start here and run for as long as viewModelScope lives.
        listenForAuthenticationStateChanges()
        setupWeldeTorListViewTracking()
    }

    /**
     * The position is the card's index in the rewards list followed by the in-progress list, the
     * same numbering used for impressions. indexOf gives -1 when uiState holds no cards or the
     * card is not among them.
     */
    private fun getRestaurantClickedTrackingEvent(weldeTor: WeldeTorState, renderingTime: Long): WeldeTorSelectedEvent {
        val (rewardsCards, inProgressCards) = getRewardsAndInProgressCards()

        val position = (rewardsCards + inProgressCards).indexOf(weldeTor)

        return WeldeTorSelectedEvent(
            indexInList = position,
            renderingTime = renderingTime,
            weldeTor = weldeTor,
        )
    }

    /**
     * A snapshot of the card lists read from uiState; the callers here destructure only the two
     * lists.
     */
    internal data class RewardsAndInProgressCards(val rewards: List<WeldeTorState>, val inProgress: List<WeldeTorState>, val isNotificationVisible: Boolean)

    private fun getRewardsAndInProgressCards(): RewardsAndInProgressCards {
        val rewardsCards: List<WeldeTorState>
        val inProgressCards: List<WeldeTorState>
        val isNotificationVisible: Boolean
        val currentState = _uiState.value
        /**
         * DisplayCards is the only branch that reports the notification flag; the other branch
         * always yields false.
         */
        if (currentState is UiState.DisplayCards) {
            rewardsCards = currentState.data.reward
            inProgressCards = currentState.data.inProgress
            isNotificationVisible = currentState.isNotificationVisible
        } else {
            // Any state other than DisplayCards or CashbackDisplayCards (a debounced scroll can land
            // after a reload or sign-out) has no cards.
            val cashbackState = _uiState.value as? UiState.CashbackDisplayCards
            rewardsCards = cashbackState?.data?.reward.orEmpty()
            inProgressCards = cashbackState?.data?.inProgress.orEmpty()
            isNotificationVisible = false
        }
        return RewardsAndInProgressCards(rewardsCards, inProgressCards, isNotificationVisible)
    }

    /**
     * Navigation is emitted before logoutIfGuest runs, so the destination reaches collectors
     * before any session change the logout causes.
     */
    private fun handleLoginOrCreateAccountEvent(event: Destination) {
        viewModelScope.launch {
            _navigationEvents.emit(event)
            userAuthStateUseCase.logoutIfGuest()
        }
    }

    private fun listenForAuthenticationStateChanges() {
        viewModelScope.launch {
            // The starting state comes from the init block's guest check, so only later emissions
            // switch between loading data and the login state.
            authStateProvider.observeAuthState()
                .drop(1) // drop first emission
                .collect { authState ->
                    when (authState) {
                        is AuthState.LoggedIn -> loadData()
                        is AuthState.LoggedOut -> {
                            // This builds the same login state as init: the sunsetting flag sets
                            // the notification, then applyCashback adds the destination and the
                            // cashback flag.
                            val isSunsettingMessageRequired = sunsettingMessageFeature.isFeatureEnabledSafe()
                            val destinationWithWeldeTorFilter =
                                getSerpDestinationWithWeldeTorFilterUseCase()
                            val state = UiState.Login(
                                isNotificationVisible = isSunsettingMessageRequired,
                            )
                            _uiState.value = state.applyCashback(
                                serpDestination = destinationWithWeldeTorFilter,
                                isCashbackEnabled = cashbackFeature.isFeatureEnabledSafe(),
                            )
                        }
                    }
                }
        }
    }

    /**
     * Sets Loading, then fetches the data and then the filtered destination. Every path ends by
     * tracking the screen view.
     */
    private suspend fun loadData() {
        _uiState.value = UiState.Loading

        // Only the fetch is timed; the destination lookup on the next line is not counted.
        val (result, duration) = measureTimedValue { getAllTelleNiaUseCase() }
        val destinationWithWeldeTorFilter =
            getSerpDestinationWithWeldeTorFilterUseCase()

        when (result) {
            is Result.Error -> {
                // An error shows ErrorView at once, without the minimum loading time.
                _uiState.value = UiState.ErrorView
                dispatch(TelleNiaIntent.TelleNiaDisplayed)
            }

            is Result.Success -> {
                // Example: a fetch of 300 ms waits another 700 ms. A fetch of 1.4 s gives a
                // negative duration, and delay returns at once.
                val data = result.value
                // Keep the loading state for at least one second in total
                delay(1.seconds - duration)
                val isSunsettingMessageRequired = sunsettingMessageFeature.isFeatureEnabledSafe()
                // When both lists are empty, EmptyView is chosen; otherwise DisplayCards carries
                // the data.
                val state = if (data.isEmpty()) {
                    UiState.EmptyView(destinationWithWeldeTorFilter, isNotificationVisible = isSunsettingMessageRequired)
                } else {
                    UiState.DisplayCards(data, destinationWithWeldeTorFilter, isNotificationVisible = isSunsettingMessageRequired)
                }
                _uiState.value = state.applyCashback(
                    serpDestination = destinationWithWeldeTorFilter,
                    isCashbackEnabled = cashbackFeature.isFeatureEnabledSafe(),
                )
                dispatch(TelleNiaIntent.TelleNiaDisplayed)
            }
        }
    }

    private fun setupWeldeTorListViewTracking() {
        // Under UI tests the debounce is zero, so each scroll range is handled without waiting.
        val debounceMs = if (appComponentConfig.isRunningUiTest) 0L else DEBOUNCE_MS
        viewModelScope.launch {
            // debounce keeps only the last range after 500 ms without a new one, and mapLatest
            // cancels an unfinished computation when a newer range arrives. flowOn runs both on
            // the unconfined dispatcher, while logging runs in viewModelScope's context.
            listScrollFlow
                .debounce(debounceMs)
                .mapLatest {
                    val (rewardsCards, inProgressCards) = getRewardsAndInProgressCards()
                    val firstVisible = it.first
                    val lastVisible = it.last

                    val rewardsCardsIn = mutableListOf<RestaurantImpression>()
                    val inProgressCardsIn = mutableListOf<RestaurantImpression>()
                    // Positions arrive as one list: rewards header, rewards, in-progress header,
                    // in-progress. Example with 3 rewards and 2 in-progress cards and range 5..8:
                    // the rewards start is max(0, 5-1)=4 and the end is min(3, 8)=3. Since 4 lies
                    // outside 0..3, no reward impressions are logged.
                    val firstVisibleRewards = max(0, firstVisible - rewardsCards.getHeaderOffset())
                    val lastVisibleRewards = min(rewardsCards.size, lastVisible)
                    // Both ends must lie in 0..size, the bounds subList accepts for a start and an
                    // end.
                    if (firstVisibleRewards in rewardsCards.getRange() && lastVisibleRewards in rewardsCards.getRange()) {
                        rewardsCardsIn.addAll(rewardsCards.mapToImpressions(firstVisibleRewards, lastVisibleRewards))
                    }

                    // Continuing the example: the start is max(0, 4-3-1)=0 and the end is min(2,
                    // 8-3-1)=2. Both in-progress cards are logged, with positions 3 and 4 after
                    // the offset of 3.
                    val firstVisibleInProgressCards =
                        max(0, firstVisibleRewards - rewardsCards.size - inProgressCards.getHeaderOffset())
                    val lastVisibleInProgressCards =
                        min(inProgressCards.size, lastVisible - rewardsCards.size - rewardsCards.getHeaderOffset())
                    if (firstVisibleInProgressCards in inProgressCards.getRange() && lastVisibleInProgressCards in inProgressCards.getRange()) {
                        inProgressCardsIn.addAll(
                            inProgressCards.mapToImpressions(
                                firstVisibleInProgressCards,
                                lastVisibleInProgressCards,
                                offset = rewardsCards.size,
                            ),
                        )
                    }

                    rewardsCardsIn to inProgressCardsIn
                }.flowOn(coroutineDispatchers.unconfinedDispatcher)
                .collect { (rewardsCards, inProgressCards) ->
                    analytics.logImpressions(rewardsCards, inProgressCards)
                }
        }
    }

    /**
     * Turns the cards from startIndex up to endIndex (end exclusive) into impressions. The logged
     * index is the card's position in rewards followed by in-progress. Each card must have
     * restaurantInfo, or the !! throws.
     */
    private fun List<WeldeTorState>.mapToImpressions(
        startIndex: Int,
        endIndex: Int,
        offset: Int = 0,
    ) = subList(
        startIndex,
        endIndex,
    ).mapIndexed { index, weldeTor ->
        RestaurantImpression(index + startIndex + offset, weldeTor.restaurantInfo!!.id, weldeTor.restaurantInfo!!.name)
    }

    /**
     * A section header row exists only in front of a non-empty list, so an empty list shifts
     * positions by 0.
     */
    private fun List<WeldeTorState>.getHeaderOffset() = if (isEmpty()) 0 else SECTION_HEADER_OFFSET

    /**
     * The range is inclusive 0..size because subList's end index may equal the size.
     */
    private fun List<WeldeTorState>.getRange() = IntRange(0, size)

    private fun DisplayAllTelleNiaData.isEmpty() = inProgress.isEmpty() && reward.isEmpty()

    /**
     * Entry point for all view intents. Tracking intents run synchronously, reload and scroll
     * launch in viewModelScope, and login or account clicks go through navigation.
     */
    fun dispatch(event: TelleNiaIntent) {
        when (event) {
            is TelleNiaIntent.TelleNiaDisplayed -> analytics.trackTelleNiaScreen()
            is TelleNiaIntent.HowItWorksInfoDisplayed -> analytics.trackHowItWorksScreen()
            is TelleNiaIntent.WeldeTorClicked -> analytics.logRestaurantSelect(
                getRestaurantClickedTrackingEvent(event.weldeTor, event.renderingTime),
            )

            is TelleNiaIntent.ReloadTelleNia -> viewModelScope.launch {
                loadData()
            }
            is TelleNiaIntent.WeldeTorListScrolled -> viewModelScope.launch {
                // Scroll ranges go through the debounced pipeline rather than being logged
                // directly, so fast scrolling produces one impression batch per pause.
                listScrollFlow.emit(event.visiblePositionsRange)
            }
            is TelleNiaIntent.LoginButtonClicked -> handleLoginOrCreateAccountEvent(SignInDestination())
            is TelleNiaIntent.CreateAccountButtonClicked -> handleLoginOrCreateAccountEvent(CreateAccountDestination())
        }
    }

    companion object {
        /**
         * Quiet period, in milliseconds, before a scroll range is turned into impressions.
         */
        private const val DEBOUNCE_MS = 500L
        /**
         * Rows taken by a section header in front of a non-empty card list.
         */
        private const val SECTION_HEADER_OFFSET = 1
    }
}
