/*
 * Drives the screen a group-order participant sees after placing their order, holding Compose
 * state for the basket, the UI model, a bottom sheet and button progress. Once created, it
 * observes the basket through getBasketUseCase and copies each successful value into basket. The
 * caller passes a DisplayGroupBasket to updateState, which builds the UI model and attaches the
 * edit and home click handlers. The edit handler checks group and participant status, then either
 * emits GoToEditParticipantBasket or clears the basket cache and sends NavigateToBasketEvent.
 * Basket errors become an error bottom sheet through requestBottomSheet, or fall back to that same
 * clear-and-navigate path.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import menu.domain.mapper.ShareMyBalanceStatusMapper
import app.basket4.Basket
import app.basket4.GroupStatus
import app.basket4.ParticipantRole
import app.basket4.ParticipantStatus
import app.basket4.currentParticipant as findCurrentParticipant
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.menu.domain.ClearBasketCacheUseCase
import com.renvalio.menu.domain.GetBasketUseCase4
import com.renvalio.menu.domain.GetRestaurantInfoUseCase
import com.renvalio.menu.domain.RestaurantBasketUseCase
import app.basket.display.DisplayGroupBasket
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import app.menu.logging.OrderingLogger
import app.menu.mediator.MenuEventSource
import result.fold
import result.getOrElse
import app.basket.events.AddItemsUiEvent
import app.basket.events.AgeVerificationCheckedUiEvent
import app.basket.event.BasketEvent
import app.basket.events.CancelConfirmationUiEvent
import app.basket.events.CancelOrderUiEvent
import app.basket.events.CheckoutUiEvent
import app.basket.events.BasketNavigationEvent
import app.basket.events.GoToEditParticipantBasket
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import app.basket.events.UiEventMarker as GroupOrderingUiEvent
import app.basket.events.DismissBottomSheetUiEvent as HowReviewsWorkUrlConfig
import app.basket.events.LeaveGroupEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.NoOpEvent
import app.basket.events.NoOpEvent2
import app.basket.events.OpenBasketUiEvent
import events.ProgressEffect
import app.basket.events.ScreenClosedDeliveryEvent
import app.basket.events.ShareParticipantBalanceAndConfirmOrder
import app.basket.events.StartNewOrderUiEvent
import uievent.UpdateBasket
import app.basket.events.UpdateGroupOrderBasketState
import app.basket.group.BasketErrorMapper
import app.basket.group.GroupBasketUiMapper2
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.ParticipantOrderDetailsUiModel
import app.ordering.uimodel.SheetAction

public class ValviVanOrderCompletedViewModel(
    private val valviVanParticipantOrderDetailsUiModelFactory: GroupBasketUiMapper2,
    private val getRestaurantInfoUseCase: GetRestaurantInfoUseCase,
    private val clearParticipantBasketCacheUseCase: ClearBasketCacheUseCase,
    private val updateParticipantStatusInGroupBasketUseCase: RestaurantBasketUseCase,
    private val getBasketUseCase: GetBasketUseCase4,
    private val valviVanShareMyBalanceStatusMapper: ShareMyBalanceStatusMapper,
    private val valviVanErrorLogger: OrderingLogger,
    private val navigationMediator: MenuEventSource,
    private val valviVanErrorUiModelFactory: BasketErrorMapper,
    private val cashbackFeature: CashbackFeature,
) : ViewModel() {

    /**
     * Holds the single coroutine collecting observeBasket; loadBasket replaces it and onCleared
     * cancels it.
     */
    private var basketPollingJob: Job? = null

    /**
     * Stays null until updateState has finished building a model at least once.
     */
    private val _uiModel: MutableState<ParticipantOrderDetailsUiModel?> = mutableStateOf(null)
    public val uiModel: State<ParticipantOrderDetailsUiModel?> = _uiModel

    private val _navigationEvent: MutableLiveData<SingleEvent<BasketNavigationEvent>> = MutableLiveData()
    public val navigationEvent: LiveData<SingleEvent<BasketNavigationEvent>> = _navigationEvent

    /**
     * True from the moment an edit click starts until its coroutine reaches the end, whichever
     * branch runs.
     */
    private val _editButtonProgress: MutableState<Boolean> = mutableStateOf(false)
    public val editButtonProgress: State<Boolean> = _editButtonProgress

    /**
     * Keeps the last successfully observed basket; error emissions leave the previous value in
     * place.
     */
    private val _basket: MutableState<Basket?> = mutableStateOf(null)
    public val basket: State<Basket?> = _basket

    /**
     * Set true when loadBasket starts and false on the next emission, whether it succeeded or
     * failed.
     */
    private val _isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    public val isRefreshing: State<Boolean> = _isRefreshing

    /**
     * Pairs the sheet currently shown with one queued to follow it; both start as Nothing.
     */
    private val _bottomSheetState = mutableStateOf(
        BottomSheetState(
            current = SheetAction.Nothing,
            next = SheetAction.Nothing,
        ),
    )
    public val bottomSheetState: State<BottomSheetState> get() = _bottomSheetState

    /**
     * If no sheet is showing, the request becomes current; otherwise current is cleared and the
     * request is queued as next. Example: with current Error(e), requesting Nothing gives
     * (Nothing, Nothing), which closes the sheet; with current Nothing, requesting Error(e) gives
     * (Error(e), Nothing).
     */
    public fun requestBottomSheet(bottomSheetType: SheetAction) {
        val newVal = _bottomSheetState.value.current.let {
            if (it == SheetAction.Nothing) {
                BottomSheetState(bottomSheetType, SheetAction.Nothing)
            } else {
                BottomSheetState(SheetAction.Nothing, bottomSheetType)
            }
        }
        _bottomSheetState.value = newVal
    }

    /**
     * Observation starts at construction, so basket fills without the screen having to call
     * refresh.
     */
    init {
        loadBasket()
    }

    private fun clearBasketCache() {
        clearParticipantBasketCacheUseCase.clearBasketCache()
    }

    /**
     * The mapper gets dispatchUiEvent as a callback; a non-null result is shown as an error sheet,
     * while null clears the cache and sends NavigateToBasketEvent.
     */
    private fun handleBasketError(basketError: BasketState) {
        valviVanErrorUiModelFactory.mapBasketError(
            basketError = basketError,
            dispatchUiEvent = ::dispatchUiEvent,
        )?.let {
            requestBottomSheet(
                SheetAction.Error(it),
            )
        } ?: run {
            clearBasketAndNavigateToHomeScreen()
        }
    }

    private fun loadBasket() {
        // Cancelling first keeps a refresh from leaving two collectors writing the same state.
        basketPollingJob?.cancel()
        _isRefreshing.value = true
        basketPollingJob = viewModelScope.launch {
            // Each emission is an either; only the success branch updates basket, but both
            // branches end the refreshing indicator.
            getBasketUseCase.observeBasket().onEach { eitherBasket ->
                eitherBasket.fold(
                    { error ->
                        _isRefreshing.value = false
                    },
                    { updatedBasket ->
                        _isRefreshing.value = false
                        _basket.value = updatedBasket
                    },
                )
            }.collect()
        }
    }
    /**
     * Logs the group id, the current participant's id and role, and the group status; Kotlin
     * templates print any missing value as "null".
     */
    private fun logBasketBreadcrumbs(
        message: String,
        displayGroupBasket: DisplayGroupBasket,
    ) {
        valviVanErrorLogger.logMessage(
            "$message: " +
                "${displayGroupBasket.groupSummary?.groupSummaryId}, " +
                "${displayGroupBasket.groupSummary?.findCurrentParticipant()?.participantId}, " +
                "${displayGroupBasket.groupSummary?.findCurrentParticipant()?.role}, " +
                "${displayGroupBasket.groupSummary?.status}",
        )
    }

    private fun onEditBasketAction(
        basket: DisplayGroupBasket,
    ) {
        // Set before launching so progress shows at once, not after the coroutine is dispatched.
        _editButtonProgress.value = true
        val groupSummary = basket.groupSummary

        viewModelScope.launch {
            logBasketBreadcrumbs("onEditBasketAction", basket)

            val groupStatus: GroupStatus? = groupSummary?.status
            // Editing goes ahead only for an OPEN group; any other status, including a null
            // groupSummary, clears the cache and navigates away.
            when (groupStatus) {
                GroupStatus.OPEN -> {
                    updateParticipantStatus(basket)
                }
                else -> {
                    clearBasketAndNavigateToHomeScreen()
                }
            }
            _editButtonProgress.value = false
        }
    }

    private suspend fun updateParticipantStatus(displayGroupBasket: DisplayGroupBasket) {
        // Takes the first participant whose role is PARTICIPANT, not the current participant; with
        // none found, it clears and navigates away.
        val participant = displayGroupBasket.groupSummary?.participants
            ?.firstOrNull { it.role == ParticipantRole.PARTICIPANT }

        if (participant == null) {
            clearBasketAndNavigateToHomeScreen()
            return
        }

        // ORDERING can be edited directly; any status not listed here leaves navigation untouched.
        when (participant.status) {
            ParticipantStatus.ORDERING -> {
                _navigationEvent.value = SingleEvent(GoToEditParticipantBasket)
            }
            ParticipantStatus.ORDERED, ParticipantStatus.READY -> {
                // For ORDERED or READY, the status is changed through the use case first, and
                // GoToEditParticipantBasket is emitted only if that call succeeds.
                updateParticipantStatusInGroupBasketUseCase.invoke(displayGroupBasket.restaurantSeoName)
                    .fold(
                        { basketError ->
                            if (basketError is BasketState.TimeoutState) {
                                // A TimeoutState is logged as a throwable before going through the
                                // same error handling as every other failure.
                                valviVanErrorLogger.logThrowable(IllegalStateException("Invalid user role"))
                            }
                            handleBasketError(basketError)
                        },
                        { _navigationEvent.value = SingleEvent(GoToEditParticipantBasket) },
                    )
            }
        }
    }

    /**
     * Public so the screen can call it directly, and also used as the fallback for errors and
     * non-editable states.
     */
    public fun clearBasketAndNavigateToHomeScreen() {
        clearBasketCache()
        navigationMediator.sendEvent(NavigateToBasketEvent)
    }

    /**
     * Only two events act here: HowReviewsWorkUrlConfig requests Nothing, which closes any open
     * sheet, and StartNewOrderUiEvent clears and navigates; every other listed event is ignored.
     */
    public fun dispatchUiEvent(uiEvent: GroupOrderingUiEvent) {
        when (uiEvent) {
            HowReviewsWorkUrlConfig -> requestBottomSheet(SheetAction.Nothing)
            is StartNewOrderUiEvent -> clearBasketAndNavigateToHomeScreen()
            AddItemsUiEvent -> {}
            CancelConfirmationUiEvent -> {}
            CancelOrderUiEvent -> {}
            CheckoutUiEvent -> {}
            is NoOpEvent -> {}
            is ProgressEffect -> {}
            is OpenBasketUiEvent -> {}
            LeaveGroupEvent -> {}
            is ShareParticipantBalanceAndConfirmOrder -> {}
            is UpdateBasket -> {}
            is UpdateGroupOrderBasketState -> {}
            is NoOpEvent2 -> {}
            is GoToGroupOrderSubstitutionScreenEvent -> {}
            AgeVerificationCheckedUiEvent -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        basketPollingJob?.cancel()
    }

    /**
     * Restarts observation and shows the refreshing indicator until the next emission.
     */
    public fun refresh() {
        loadBasket()
    }

    /**
     * Builds the model from the basket the caller passes, not from the basket state this class
     * observes.
     */
    public fun updateState(displayGroupBasket: DisplayGroupBasket) {
        viewModelScope.launch {
            logBasketBreadcrumbs("updateState", displayGroupBasket)

            val userRole = displayGroupBasket.groupSummary?.findCurrentParticipant()?.role

            // An INITIATOR role is logged as unexpected, but the model is still built.
            if (userRole == ParticipantRole.INITIATOR) {
                valviVanErrorLogger.logThrowable(IllegalStateException("Invalid user role"))
            }
            val restaurantInfoUse =
                getRestaurantInfoUseCase.invoke(displayGroupBasket.restaurantSeoName).getOrElse(null)
            val shareMyBalanceOutcome =
                valviVanShareMyBalanceStatusMapper.resolveStatus(displayGroupBasket)
            // The handler captures this call's displayGroupBasket, so an edit acts on the basket
            // used to build the current model.
            val onEditBasketClick: () -> Unit = { onEditBasketAction(displayGroupBasket) }
            val onHomeClick: () -> Unit = {
                navigationMediator.sendEvent(ScreenClosedDeliveryEvent)
            }
            // The cashback flag is read again on every build, so a change shows on the next
            // updateState.
            _uiModel.value = valviVanParticipantOrderDetailsUiModelFactory.toUiModel(
                displayGroupBasket = displayGroupBasket,
                restaurantInfo = restaurantInfoUse,
                shareMyBalanceStatus = shareMyBalanceOutcome,
                editBasketAction = onEditBasketClick,
                openBrandLinkAction = onHomeClick,
                isCashbackEnabled = cashbackFeature.isFeatureEnabledSafe(),
            )
        }
    }
}
