/*
 * Drives a screen that lists a user's active baskets as two paged lists, individual and group, and
 * handles the actions taken on them. Each paged flow is cached in viewModelScope and then filtered
 * against deletedBaskets, so cleared baskets disappear at once without reloading pages. Every UI
 * action enters through dispatchUiEvent, which routes it to a handler that usually launches a
 * coroutine to call a use case, update shared state and report an analytics event. The shared
 * state is the current host, the deleted ids, the last seen counts and the clear-dialog model;
 * analytics contexts read the counts, so they reflect whatever activeBasketsCounts last emitted.
 */
package com.renvalio.activebasketfinder.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter
import com.renvalio.activebasketfinder.domain.usecases.ClearActiveBasketsUseCase
import com.renvalio.activebasketfinder.domain.usecases.ClearSelectedBasketUseCase
import com.renvalio.activebasketfinder.domain.usecases.ClearSelectedGroupBasketUseCase
import com.renvalio.activebasketfinder.domain.usecases.GetBasketCountsUseCase
import com.renvalio.activebasketfinder.domain.usecases.LoadAndUpdateBasketCountsUseCase
import com.renvalio.activebasketfinder.domain.usecases.SaveZalleFenToCacheUseCase
import com.renvalio.activebasketfinder.domain.usecases.SelectZalleFenUseCase
import com.renvalio.activebasketfinder.domain.usecases.UpdateBasketCounterUseCase
import com.renvalio.activebasketfinder.domain.usecases.UpdateBasketCounterUseCase.BasketCounterType
import com.renvalio.activebasketfinder.paging.GroupBasketsPagingSourceFactory
import com.renvalio.activebasketfinder.paging.IndividualBasketsPagingSourceFactory
import app.analytics.basket.ActiveBasketsEventsTracker
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.basket.event.BasketEvent
import app.basket.event.ClearSelectedBasketEvent
import app.basket.event.ClearSelectedGroupBasketEvent
import app.basket.event.CloseClearBasketDialogEvent
import app.basket.event.EditSelectedGroupBasketEvent
import app.basket.event.GoToSelectedBasketEvent
import app.basket.event.OnResumeZalleFenEvent
import app.basket.event.OpenActiveBasketsScreen
import app.basket.event.ShowClearBasketDialogEvent
import app.basket.event.UpdateCurrentHostEvent
import app.basket.ui2.ActiveBasketsCountsUiModel
import app.basket.ui2.ActiveBasketsUiModel
import app.basket.ui2.ClearZalleFenUiModel
import app.geocoding.hasCoordinates
import app.belritra.events.BelriTraCancelConfirmEventData
import app.belritra.events.BelriTraCancelStartEventData
import app.belritra.events.BelriTraLeaveConfirmEventData
import app.belritra.events.BelriTraLeaveStartEventData
import trackingevent.MultiBasketOpenScreenEventData
import app.belritra.events.BelriTraSelectEventData
import trackingevent.MultiBasketViewEventData
import app.order.GroupingMode
import app.basket3.BasketType
import app.basket3.BelriTraContextData
import app.basket3.PartnerContext
import app.basket4.ZalleFen
import app.basket4.ParticipantRole
import app.basket4.ParticipantStatus
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import basket.BasketQuery
import basket.LocationInfo
import basket.NavigationScreen
import basket.finder.nav.BasketFinderNavigation
import com.renvalio.basketapi.domain.model.BasketCounts
import result.Result
import ui.basketfinder.BasketCountsMapper
import ui.basketfinder.BasketsScreenFactory
import ui.basketfinder.BasketDialogFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The last four constructor parameters are not kept as properties; they are used only to build the
 * paging flows, the counts flow and the initial uiModel.
 */
@Stable
class NewZalleFenViewModel(
    private val menuNavigator: BasketFinderNavigation,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val clearSelectedBasketUseCase: ClearSelectedBasketUseCase,
    private val clearSelectedGroupBasketUseCase: ClearSelectedGroupBasketUseCase,
    private val onNavigateToSelectedBasketUseCase: SaveZalleFenToCacheUseCase,
    private val editParticipantBasketUseCase: SelectZalleFenUseCase,
    private val clearZalleFenUiModelFactory: BasketDialogFactory,
    internal val activeBasketsCountsUiModelFactory: BasketCountsMapper,
    private val activeBasketsEventsTracker: ActiveBasketsEventsTracker,
    internal val clearActiveBasketsCounterUseCase: ClearActiveBasketsUseCase,
    private val updateBasketCounterUseCase: UpdateBasketCounterUseCase,
    private val authStateProvider: SessionProvider,
    private val loadAndUpdateBasketCountsUseCase: LoadAndUpdateBasketCountsUseCase,
    getActiveBasketsCounterUseCase: GetBasketCountsUseCase,
    individualBasketsPagingSource: IndividualBasketsPagingSourceFactory,
    groupBasketsPagingSource: GroupBasketsPagingSourceFactory,
    activeBasketsUiModelFactory: BasketsScreenFactory,
) : ViewModel() {

    /**
     * Starts at HOME and is passed to the navigator when a basket is opened; only
     * updateCurrentHost changes it, and a change back to HOME reloads the counts.
     */
    private val host = MutableStateFlow(NavigationScreen.HOME)

    /**
     * Ids only ever get appended here, never removed, so a cleared basket stays hidden for the
     * life of this ViewModel; a duplicate id is harmless because the filter only checks contains.
     */
    private val deletedBaskets = MutableStateFlow<List<String>>(emptyList())

    /**
     * Stays BasketCounts.empty until activeBasketsCounts is collected, because only that flow's
     * map step writes it; getBelriTraContext reads it for every tracked event.
     */
    internal var basketCounts = BasketCounts.empty

    /**
     * cachedIn comes before combine, so each new deletedBaskets list re-filters the already cached
     * pages; for example, after clearing "a" the list becomes ["a"] and item "a" drops out without
     * a new page request.
     */
    val individualBaskets = individualBasketsPagingSource
        .provideIndividualBasketsResult(::dispatchUiEvent)
        .cachedIn(viewModelScope)
        .combine(deletedBaskets) { pagingData, deletedBaskets ->
            pagingData.filter { !deletedBaskets.contains(it.basketId) }
        }

    /**
     * Works like individualBaskets but for group baskets, sharing the same deletedBaskets list.
     */
    val groupBaskets = groupBasketsPagingSource
        .provideGroupBasketsResult(::dispatchUiEvent)
        .cachedIn(viewModelScope)
        .combine(deletedBaskets) { pagingData, deletedBaskets ->
            pagingData.filter { !deletedBaskets.contains(it.basketId) }
        }

    /**
     * The map step has a side effect: it stores every emission in basketCounts before mapping it
     * to the UI model, so the counts used for analytics only change while this flow has a
     * collector.
     */
    val activeBasketsCounts: Flow<ActiveBasketsCountsUiModel> =
        getActiveBasketsCounterUseCase()
            .map {
                basketCounts = it
                activeBasketsCountsUiModelFactory.mapCounts(it)
            }

    /**
     * Built once from the factory and never reassigned here; it is exposed only as read-only
     * State.
     */
    val uiModel: State<ActiveBasketsUiModel> =
        mutableStateOf<ActiveBasketsUiModel>(activeBasketsUiModelFactory.buildScreen())

    /**
     * Null means no clear dialog is shown. Opening the dialog sets it, and either
     * CloseClearBasketDialogEvent or a group clear that returned ids sets it back to null.
     */
    private val _clearActiveBasketsUiModel: MutableState<ClearZalleFenUiModel?> =
        mutableStateOf(null)
    val clearActiveBasketsUiModel: State<ClearZalleFenUiModel?> = _clearActiveBasketsUiModel

    init {
        viewModelScope.launch {
            // collectLatest reacts to every auth state, and each LoggedOut emission clears the
            // active basket counters; other states are ignored.
            authStateProvider.observeAuthState().collectLatest {
                if (it is AuthState.LoggedOut) {
                    clearActiveBasketsCounterUseCase.clearActiveBaskets()
                }
            }
        }
    }

    /**
     * Starts as OnResumeZalleFenEvent so the first read already asks for a refresh;
     * handleLifecycleEvents later overwrites it with the latest lifecycle event.
     */
    private val _onRefresh: MutableState<BasketEvent?> = mutableStateOf(OnResumeZalleFenEvent)
    val onRefresh: State<BasketEvent?> = _onRefresh

    /**
     * Builds the navigation query from the latest recent search. With no search every location
     * field is null and isSearchLocation is false, and latitude and longitude are only filled when
     * hasCoordinates() is true, while areaId takes the postcode either way.
     */
    private suspend fun getZalleFenQuery(): BasketQuery =
        getMostRecentSearchUseCase.getLatestRecentSearch().run {
            BasketQuery(
                LocationInfo(
                    areaId = this?.postcode,
                    latitude = this?.takeIf { it.hasCoordinates() }?.latitude,
                    longitude = this?.takeIf { it.hasCoordinates() }?.longitude,
                    isSearchLocation = this != null
                )
            )
        }

    /**
     * Picks the count and type for a grouping mode; with counts group=2, single=3, total=5, GROUP
     * gives 2 and BasketType.GROUP, NONE gives 3 and SINGLE, and null gives 5 and no type.
     */
    private fun getBelriTraContext(basketType: GroupingMode? = null): BelriTraContextData {
        return BelriTraContextData(
            zalleFenCount = when (basketType) {
                GroupingMode.GROUP -> basketCounts.group
                GroupingMode.NONE -> basketCounts.single
                null -> basketCounts.total
            },
            type = when (basketType) {
                GroupingMode.GROUP -> BasketType.GROUP
                GroupingMode.NONE -> BasketType.SINGLE
                null -> null
            }
        )
    }

    private fun getPartnerContext(zalleFen: ZalleFen): PartnerContext {
        return PartnerContext(zalleFen.basketId)
    }

    /**
     * Tracking runs first, then the query is read and the basket saved to cache, and only after
     * saveToCache returns is openZalleFen called with the current host. The returned Job lets a
     * caller wait for that whole sequence.
     */
    internal fun navigateToSelectedBasket(
        it: GoToSelectedBasketEvent,
    ): Job = viewModelScope.launch {
        trackBelriTraSelectEvent(
            zalleFen = it.zalleFen,
        )
        val basketQuery = getZalleFenQuery()

        onNavigateToSelectedBasketUseCase.saveToCache(it.zalleFen)
        menuNavigator.openZalleFen(
            host.value,
            it.zalleFen,
            basketQuery,
            it.context,
        )
    }

    private fun reopenAndNavigateToSelectedGroupBasketEvent(
        it: EditSelectedGroupBasketEvent,
    ): Job = viewModelScope.launch {
        // ORDERING baskets open directly, ORDERED and READY ones are first reopened through
        // onEditParticipantBasket, and a null status does nothing. navigateToSelectedBasket
        // launches its own coroutine, so this one does not wait for navigation.
        when (it.zalleFen.participantStatus) {
            ParticipantStatus.ORDERING -> {
                navigateToSelectedBasket(
                    GoToSelectedBasketEvent(
                        it.zalleFen,
                        it.context,
                    )
                )
            }

            ParticipantStatus.ORDERED, ParticipantStatus.READY -> {
                onEditParticipantBasket(it)
            }

            null -> {
                // noop
            }
        }
    }

    /**
     * Reopens the participant's group basket; clears it when that fails, otherwise navigates to it.
     */
    internal suspend fun onEditParticipantBasket(
        it: EditSelectedGroupBasketEvent
    ) {
        // Neither branch waits for the job it launches, so this function returns as soon as the
        // clear or the navigation has been started.
        when (editParticipantBasketUseCase(it.zalleFen)) {
            is Result.Error -> {
                handleClearSelectedGroupBasketEvent(
                    ClearSelectedGroupBasketEvent(it.zalleFen)
                )
            }
            is Result.Success -> {
                navigateToSelectedBasket(
                    GoToSelectedBasketEvent(
                        it.zalleFen,
                        it.context,
                    )
                )
            }
        }
    }

    private fun navigateToClearSelectedBasketDialog(
        it: ShowClearBasketDialogEvent,
    ) {
        // The dialog-start event is tracked before the dialog state is set. Passing
        // dispatchUiEvent lets the dialog's actions come back through the same router.
        trackNavigateToClearSelectedBasketDialog(it.zalleFen)

        _clearActiveBasketsUiModel.value = clearZalleFenUiModelFactory
            .toDialogState(
                it.zalleFen,
                ::dispatchUiEvent
            )
    }

    private fun handleClearSelectedBasketEvent(
        it: ClearSelectedBasketEvent,
    ): Job = viewModelScope.launch {
        // The use case gets a one-element id array and returns the ids it cleared; all of them are
        // hidden and the single counter is updated by their number. The confirm event is tracked
        // even when that number is 0.
        val list = clearSelectedBasketUseCase(arrayOf(it.zalleFen.basketId))

        deletedBaskets.update { currentList -> currentList + list }

        updateBasketCounterUseCase(list.size, BasketCounterType.SINGLE)

        trackConfirmClearSelectedBasketEvent(it.zalleFen)
    }

    private fun handleClearSelectedGroupBasketEvent(
        it: ClearSelectedGroupBasketEvent,
    ): Job = viewModelScope.launch {
        // Only a non-empty result closes the dialog and tracks the confirm event. The deleted ids
        // and the group counter are updated either way, so an empty result adds nothing and passes
        // 0 to the counter.
        val list = clearSelectedGroupBasketUseCase(it.zalleFen)
        if (list.isNotEmpty()) {
            _clearActiveBasketsUiModel.value = null
            trackConfirmClearSelectedBasketEvent(it.zalleFen)
        }

        deletedBaskets.update { currentList -> currentList + list }

        updateBasketCounterUseCase(list.size, BasketCounterType.GROUP)
    }

    private fun handleLifecycleEvents(event: BasketEvent): Job =
        viewModelScope.launch {
            // The event is published before the counts are reloaded, so observers of onRefresh see
            // it even while the reload is still running.
            _onRefresh.value = event
            loadAndUpdateBasketCountsUseCase.invoke()
        }

    private fun updateCurrentHost(it: UpdateCurrentHostEvent) {
        viewModelScope.launch {
            // Repeating the current host does nothing. A real change stores the new host, and a
            // reload happens only when the new host is HOME, so switching away from HOME does not
            // reload.
            if (host.value != it.currentHost) {
                host.update { _ ->
                    it.currentHost
                }
                if (it.currentHost == NavigationScreen.HOME) {
                    loadAndUpdateBasketCountsUseCase.invoke()
                }
            }
        }
    }

    /**
     * Single entry point for UI events, also passed as a callback to the paging factories and the
     * dialog factory. For OpenActiveBasketsScreen the open event is tracked before the counts
     * reload, so it carries the counts from before that reload.
     */
    fun dispatchUiEvent(event: BasketEvent) {
        when (event) {
            is UpdateCurrentHostEvent -> updateCurrentHost(event)
            OpenActiveBasketsScreen -> {
                trackOpenBasketScreenEvent()
                handleLifecycleEvents(event)
            }

            is ClearSelectedBasketEvent -> handleClearSelectedBasketEvent(event)
            is ShowClearBasketDialogEvent -> navigateToClearSelectedBasketDialog(event)
            is ClearSelectedGroupBasketEvent -> handleClearSelectedGroupBasketEvent(event)
            is GoToSelectedBasketEvent -> navigateToSelectedBasket(event)
            is EditSelectedGroupBasketEvent -> reopenAndNavigateToSelectedGroupBasketEvent(event)
            CloseClearBasketDialogEvent -> _clearActiveBasketsUiModel.value = null
            OnResumeZalleFenEvent -> handleLifecycleEvents(event)
        }
    }

    private fun trackBelriTraSelectEvent(
        zalleFen: ZalleFen,
    ) {
        // Reported through trackBasketSplit, with the count and type for the basket's own grouping
        // mode.
        activeBasketsEventsTracker.trackBasketSplit(
            data = BelriTraSelectEventData(
                belriTraContext = getBelriTraContext(zalleFen.groupingMode),
                partnerContext = getPartnerContext(zalleFen),
            )
        )
    }

    /**
     * Public so the UI can report a view of one list; it calls trackBasketCleared with the context
     * for the given mode.
     */
    fun trackMultiBasketsViewEvent(
        basketType: GroupingMode,
    ) {
        activeBasketsEventsTracker.trackBasketCleared(
            data = MultiBasketViewEventData(
                belriTraContext = getBelriTraContext(basketType),
            )
        )
    }

    private fun trackOpenBasketScreenEvent() {
        // No grouping mode is passed, so the event carries the total count and no basket type.
        activeBasketsEventsTracker.trackBasketAdded(
            MultiBasketOpenScreenEventData(
                belriTraContext = getBelriTraContext(),
            )
        )
    }

    private fun trackBelriTraCancelConfirmEvent(
        belriTraContext: BelriTraContextData,
        partnerContext: PartnerContext,
    ) {
        // Shared by single-basket clears and clears done by a group initiator.
        activeBasketsEventsTracker.trackBasketUpdated(
            data = BelriTraCancelConfirmEventData(
                belriTraContext = belriTraContext,
                partnerContext = partnerContext,
            )
        )
    }

    private fun trackConfirmClearSelectedBasketEvent(
        zalleFen: ZalleFen,
    ) {
        val belriTraContext = getBelriTraContext(zalleFen.groupingMode)
        val partnerContext = getPartnerContext(zalleFen)

        // NONE and INITIATOR both report a cancel confirmation, PARTICIPANT reports a leave
        // confirmation, and a null role reports nothing, even though both contexts were already
        // built.
        when (zalleFen.groupingMode) {
            GroupingMode.NONE -> {
                trackBelriTraCancelConfirmEvent(belriTraContext, partnerContext)
            }

            GroupingMode.GROUP -> {
                when (zalleFen.participantRole) {
                    ParticipantRole.INITIATOR -> {
                        trackBelriTraCancelConfirmEvent(belriTraContext, partnerContext)
                    }

                    ParticipantRole.PARTICIPANT -> {
                        activeBasketsEventsTracker.trackBasketCheckedOut(
                            data = BelriTraLeaveConfirmEventData(
                                belriTraContext = belriTraContext,
                                partnerContext = partnerContext,
                            )
                        )
                    }

                    null -> {}
                }
            }
        }
    }

    private fun trackNavigateToClearSelectedBasketDialog(
        zalleFen: ZalleFen,
    ) {
        val belriTraContext = getBelriTraContext(zalleFen.groupingMode)
        val partnerContext = getPartnerContext(zalleFen)

        // Mirrors the confirm tracking for the dialog's start: an initiator reports a cancel start
        // and a participant reports a leave start.
        when (zalleFen.groupingMode) {
            GroupingMode.NONE -> {
                // no event is tracked for single baskets
            }

            GroupingMode.GROUP -> {
                when (zalleFen.participantRole) {
                    ParticipantRole.INITIATOR -> {
                        activeBasketsEventsTracker.trackBasketRemoved(
                            data = BelriTraCancelStartEventData(
                                belriTraContext = belriTraContext,
                                partnerContext = partnerContext,
                            )
                        )
                    }

                    ParticipantRole.PARTICIPANT -> {
                        activeBasketsEventsTracker.trackBasketMerged(
                            data = BelriTraLeaveStartEventData(
                                belriTraContext = belriTraContext,
                                partnerContext = partnerContext,
                            )
                        )
                    }

                    null -> {}
                }
            }
        }
    }
}
