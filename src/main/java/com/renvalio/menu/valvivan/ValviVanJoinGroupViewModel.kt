/*
 * Runs the screen where a participant joins a group order, and exposes Compose state for the join
 * UI model, a progress flag, the fetched basket and a bottom sheet. Pressing join first checks the
 * latest active group order, which init collects. If there is one, an error sheet is shown.
 * Otherwise the flow either joins at once or sends the user to login and joins on the next
 * LoggedIn state. Error sheets send their button actions back through dispatchUiEvent, where
 * "start new order" leaves the active basket and tries again. updateState provides the menu data
 * used for tracking and for the UI model.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.basket4.Basket
import app.basket4.getRole
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.domain.GetActiveValviVanUseCase
import com.renvalio.menu.domain.GetBasketUseCase
import com.renvalio.menu.domain.LeaveValviVanBasketUseCase
import com.renvalio.menu.model.mapper.MenuErrorMapper
import app.basket.display.UiEvent as DisplayError
import app.basket.display.GroupOrderMenuData
import domain.ActiveGroupOrdering
import app.basket.events.AddItemsUiEvent
import app.basket.events.AgeVerificationCheckedUiEvent
import app.basket.events.CancelConfirmationUiEvent
import app.basket.events.CancelOrderUiEvent
import app.basket.events.CheckoutUiEvent
import events.ConfirmOrderEvent
import app.basket.events.DismissBottomSheetUiEvent
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import app.basket.events.GoToLoginScreenEvent
import events.GroupOrderError
import app.basket.events.GroupOrderErrorType
import app.basket.events.UiEventMarker as GroupOrderingUiEvent
import app.basket.events.LeaveGroupEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.OpenBasketUiEvent
import events.PassiveUiEvent
import events.ProgressEffect
import app.basket.events.ShareParticipantBalanceAndConfirmOrder
import app.basket.events.StartNewOrderUiEvent
import app.basket.events.UpdateGroupOrderBasketState
import app.basket.group.BasketErrorMapper
import app.basket.group.JoinGroupUiFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.menu.mediator.MenuEventSource
import result.Result
import app.tracking.menu.ValviVanTracker
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.ValviVanJoinUiModel
import app.ordering.uimodel.SheetAction

internal class ValviVanJoinGroupViewModel(
    private val valviVanJoinUiModelFactory: JoinGroupUiFactory,
    private val joinGroupOrderUseCase: GetBasketUseCase,
    private val authStateProvider: SessionProvider,
    private val valviVanErrorUiModelFactory: BasketErrorMapper,
    private val participantGroupOrderParams: ParticipantGroupOrderParams,
    private val valviVanTracker: ValviVanTracker,
    private val getActiveValviVanUseCase: GetActiveValviVanUseCase,
    private val leaveValviVanBasketUseCase: LeaveValviVanBasketUseCase,
    private val displayErrorMapper: MenuErrorMapper,
    private val navigationMediator: MenuEventSource,
) : ViewModel() {

    /**
     * Set only by updateState. While it is null, a successful join is not tracked and the UI model
     * has no menu.
     */
    private var groupOrderMenuData: GroupOrderMenuData? = null
    /**
     * Holds the auth-state collector so that subscribeToAuthStateFlow never runs two collectors at
     * the same time.
     */
    private var authStateJob: Job? = null
    internal var activeValviVan: ActiveGroupOrdering? = null

    /**
     * Built during construction with no menu data, so domainMenu stays null until updateState
     * replaces the model.
     */
    private val _uiModel = mutableStateOf(
        updateUiModel(),
    )
    val uiModel: State<ValviVanJoinUiModel> = _uiModel

    private val _isJoinGroupOrderInProgress = mutableStateOf(false)
    val isJoinGroupOrderInProgress: State<Boolean> = _isJoinGroupOrderInProgress

    private val _basket = mutableStateOf<Basket?>(null)
    val basket: State<Basket?> = _basket

    /**
     * current is the sheet on screen and next is the one waiting for it to close. Both start as
     * Nothing.
     */
    private val _bottomSheetState = mutableStateOf<BottomSheetState>(
        BottomSheetState(
            current = SheetAction.Nothing,
            next = SheetAction.Nothing,
        ),
    )
    val bottomSheetState: State<BottomSheetState> = _bottomSheetState

    /**
     * Keeps activeValviVan at the latest emitted value. onJoinGroupAction reads it
     * synchronously, so before the first emission it is null and the join goes ahead as if there
     * were no active group order.
     */
    init {
        viewModelScope.launch {
            getActiveValviVanUseCase().collect {
                activeValviVan = it
            }
        }
    }

    /**
     * Shows the active order as a RetryState basket error, using that order's participant role and
     * group name. If the mapper returns null, no sheet appears.
     */
    private fun handleActiveValviVan(activeValviVan: ActiveGroupOrdering) {
        val errorUiModel = displayErrorMapper.mapBasketError(
            basketError = BasketState.RetryState,
            locationInfo = null,
            participantRole = activeValviVan.basket?.groupSummary?.getRole(),
            restaurantName = activeValviVan.basket?.groupSummary?.groupName,
        ) ?: return

        handleDisplayError(errorUiModel)
    }

    /**
     * The mapper receives dispatchUiEvent so that the sheet's buttons come back into this view
     * model. Errors that map to null are dropped without showing anything.
     */
    private fun handleBasketError(basketError: BasketState) {
        val errorUiModel =
            valviVanErrorUiModelFactory.mapBasketError(basketError, ::dispatchUiEvent)
                ?: return
        requestBottomSheet(SheetAction.Error(errorUiModel))
    }

    private fun handleDisplayError(displayError: DisplayError) {
        val errorUiModel =
            valviVanErrorUiModelFactory.mapError(displayError, ::dispatchUiEvent) ?: return
        requestBottomSheet(SheetAction.Error(errorUiModel))
    }

    /**
     * If isTestUser returns true, the join starts right away. Otherwise the login screen is
     * requested and the join waits for a LoggedIn emission.
     */
    private fun handleUserAuthState() {
        if (authStateProvider.isTestUser()) {
            joinGroupOrder()
        } else {
            navigationMediator.sendEvent(GoToLoginScreenEvent)
            subscribeToAuthStateFlow()
        }
    }

    /**
     * The requestBottomSheet(Nothing) call always leaves both current and next as Nothing,
     * whatever was showing. Only after that does the error source pick the next step.
     */
    private fun dispatchStartNewOrderUiEvent(uiEvent: StartNewOrderUiEvent) {
        requestBottomSheet(SheetAction.Nothing)
        when (uiEvent.source) {
            GroupOrderErrorType.ACTIVE_GROUP_ORDER -> {
                dispatchStartNewOrderWithZalleFen()
            }

            GroupOrderErrorType.BASKET_NOT_FOUND -> {
                navigationMediator.sendEvent(NavigateToBasketEvent)
            }
        }
    }

    /**
     * Does nothing if there is no cached active order or it has no basket. The progress flag
     * covers the leave call and is cleared on both branches before the result is handled. On
     * success the auth check runs again instead of joining directly.
     */
    private fun dispatchStartNewOrderWithZalleFen() {
        val basketToLeave = activeValviVan?.basket ?: return
        _isJoinGroupOrderInProgress.value = true
        viewModelScope.launch {
            when (val result = leaveValviVanBasketUseCase(basketToLeave)) {
                is Result.Error -> {
                    _isJoinGroupOrderInProgress.value = false
                    handleBasketError(result.value)
                }

                is Result.Success -> {
                    _isJoinGroupOrderInProgress.value = false
                    handleUserAuthState()
                }
            }
        }
    }

    /**
     * Lets the caller supply the group order params at creation, alongside the injected
     * dependencies.
     */
    interface ValviVanJoinGroupViewModelFactory {
        fun create(
            params: ParticipantGroupOrderParams,
        ): ValviVanJoinGroupViewModel
    }

    /**
     * Fetches the basket for participantGroupOrderParams.groupOrderId. The flag is cleared on both
     * branches, so the UI never stays stuck in progress after a result.
     */
    internal fun joinGroupOrder() {
        _isJoinGroupOrderInProgress.value = true
        viewModelScope.launch {
            when (
                val result =
                    joinGroupOrderUseCase.getBasket(participantGroupOrderParams.groupOrderId)
            ) {
                is Result.Error -> {
                    _isJoinGroupOrderInProgress.value = false
                    handleBasketError(result.value)
                }

                is Result.Success -> {
                    val basket = result.value
                    // Tracking runs only when updateState has already supplied menu data, and it
                    // runs before the basket is published.
                    groupOrderMenuData?.let {
                        valviVanTracker.trackJoin(
                            it.domainMenu,
                            it.menuOverride,
                            basket,
                        )
                    }
                    _isJoinGroupOrderInProgress.value = false
                    _basket.value = basket
                }
            }
        }
    }

    /**
     * Decides synchronously from the cached activeValviVan. If the flow has not emitted yet, the
     * value is null and the code goes on to the auth check. The progress flag is back to false by
     * the time this returns.
     */
    internal fun onJoinGroupAction() {
        _isJoinGroupOrderInProgress.value = true
        activeValviVan?.let {
            _isJoinGroupOrderInProgress.value = false
            handleActiveValviVan(it)
            return
        }

        _isJoinGroupOrderInProgress.value = false
        handleUserAuthState()
    }

    /**
     * The guard means repeated login redirects share one collector. Each LoggedIn emission calls
     * joinGroupOrder, so two LoggedIn values cause two basket fetches.
     */
    private fun subscribeToAuthStateFlow() {
        if (authStateJob?.isActive == true) {
            return
        }

        authStateJob = viewModelScope.launch {
            authStateProvider.observeAuthState().collect { state ->
                if (state is AuthState.LoggedIn) {
                    joinGroupOrder()
                }
            }
        }
    }

    /**
     * The default null is used only for the initial model. The join button is wired to
     * onJoinGroupAction and "learn more" opens the LearnMore sheet.
     */
    private fun updateUiModel(groupOrderMenuData: GroupOrderMenuData? = null): ValviVanJoinUiModel {
        return valviVanJoinUiModelFactory.createJoinGroupModel(
            groupName = participantGroupOrderParams.groupOrderName,
            domainMenu = groupOrderMenuData?.domainMenu,
            learnMoreAction = { requestBottomSheet(SheetAction.LearnMore) },
            joinGroupAction = ::onJoinGroupAction,
        )
    }

    /**
     * Only the dismiss and start-new-order events act here. Every other listed event type is
     * accepted and ignored.
     */
    fun dispatchUiEvent(uiEvent: GroupOrderingUiEvent) {
        when (uiEvent) {
            DismissBottomSheetUiEvent -> requestBottomSheet(SheetAction.Nothing)
            is StartNewOrderUiEvent -> dispatchStartNewOrderUiEvent(uiEvent)

            AddItemsUiEvent,
            CancelConfirmationUiEvent,
            CancelOrderUiEvent,
            CheckoutUiEvent,
            is ConfirmOrderEvent,
            is GroupOrderError,
            is OpenBasketUiEvent,
            LeaveGroupEvent,
            is ShareParticipantBalanceAndConfirmOrder,
            is ProgressEffect,
            is UpdateGroupOrderBasketState,
            is PassiveUiEvent,
            is GoToGroupOrderSubstitutionScreenEvent,
            AgeVerificationCheckedUiEvent,
            -> {
            }
        }
    }

    // While a sheet is shown, close it first and queue the requested one as next.
    fun requestBottomSheet(bottomSheetType: SheetAction) {
        // Example: from (LearnMore, Nothing), a request for Error gives (Nothing, Error). From
        // (Nothing, Error), a request for LearnMore gives (LearnMore, Nothing), which replaces the
        // queued Error.
        _bottomSheetState.value = if (_bottomSheetState.value.current == SheetAction.Nothing) {
            BottomSheetState(
                current = bottomSheetType,
                next = SheetAction.Nothing,
            )
        } else {
            BottomSheetState(
                current = SheetAction.Nothing,
                next = bottomSheetType,
            )
        }
    }

    /**
     * Keeps the menu data for join tracking and rebuilds the UI model with its domainMenu. The
     * group name comes from the params and does not change.
     */
    fun updateState(menuData: GroupOrderMenuData) {
        groupOrderMenuData = menuData
        _uiModel.value = updateUiModel(menuData)
    }
}
