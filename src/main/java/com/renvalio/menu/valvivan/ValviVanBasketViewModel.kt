/*
 * Holds the state of a group-order basket screen as Compose State values, with one-shot navigation
 * and UI events sent through LiveData wrapped in SingleEvent. On creation it starts two
 * collectors: one fills the basket from a polling flow, the other builds the share-my-balance
 * model from a balance-status flow. User actions reach dispatchUiEvent, which changes the bottom
 * sheet, navigates, locks the basket for the initiator, or confirms a participant's order.
 * Participant confirmation first checks for age-restricted items and then offers an optional
 * balance share that may need a reference number. The screen must feed in currentGroupBasket and
 * groupOrderMenuData through the two setters; while they are null the balance-share offer and
 * tracking are skipped.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.display.DisplayGroupBasket
import app.basket.display.GroupOrderMenuData
import app.basket.display.MenuFilterType
import app.basket.display.UiEvent
import app.basket.events.AddItemsUiEvent
import app.basket.events.AgeVerificationCheckedUiEvent
import app.basket.events.BasketEvent2
import app.basket.events.CancelConfirmationUiEvent
import app.basket.events.CancelOrderUiEvent
import app.basket.events.CheckoutUiEvent
import app.basket.events.DismissBottomSheetUiEvent
import app.basket.events.GoBack
import app.basket.events.GoToAgeVerificationScreenEvent
import app.basket.events.GoToGroupOrderCompleteParticipantBasketEvent
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import app.basket.events.InvitePeopleUiEvent
import app.basket.events.LeaveGroupEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.NoOpEvent2
import app.basket.events.NoOpEvent3
import app.basket.events.OpenBasketUiEvent
import app.basket.events.OpenUrlEvent
import app.basket.events.ShareParticipantBalanceAndConfirmOrder
import app.basket.events.StartNewOrderUiEvent
import app.basket.events.UiEventMarker
import app.basket.events.UpdateGroupOrderBasketState
import app.basket.events.UpdateReferenceNumberUiEvent
import app.basket4.Basket
import app.basket4.containsAlcohol
import app.basket4.currentParticipant as findCurrentParticipant
import app.basket4.getRole
import app.garrivik.LanraLiaBalanceStatus
import app.garrivik.LanraLiaBalanceStatusUseCase
import app.linkify.FormatArg
import app.linkify.UiText
import app.livedata.SingleEvent
import app.menu.logging.OrderingLogger
import app.menu.mediator.MenuEventSource
import app.ordering.uimodel.BasketState
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import app.ordering.uimodel.GroupState
import app.ordering.uimodel.ParticipantRole
import app.ordering.uimodel.SheetAction
import app.ordering.uimodel.SplitBillState
import app.ordering.uimodel.TextUiWrapper
import app.resources4.StringResources2
import app.basket.group.BasketErrorMapper
import app.basket.group.ReferenceBalanceUiFactory
import app.tracking.menu.ValviVanTracker
import arrow.core.Either
import basket.core.BasketErrorPolicy
import com.renvalio.basketapi.repository.BasketError
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import com.renvalio.menu.domain.GetBasketUseCase
import com.renvalio.menu.domain.GetBasketUseCase4
import com.renvalio.menu.domain.GetBasketUseCase3
import com.renvalio.menu.domain.ParticipantBasketUseCase
import com.renvalio.menu.domain.ShareBalanceUseCase
import com.renvalio.menu.model.mapper.MenuErrorMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notes.NotesTooltipStateStore
import result.Result as Result2
import result.mapError

/**
 * Construction calls loadBasket in init, so the basket and balance use cases are collected as soon
 * as the instance exists.
 */
class ValviVanBasketViewModel(
    private val deleteValviVanParticipantUseCase: ParticipantBasketUseCase,
    private val getBasketUseCase: GetBasketUseCase4,
    private val lockBasketUseCase: GetBasketUseCase,
    private val openBasketUseCase: GetBasketUseCase3,
    private val completeParticipantOrderInGroupBasketUseCase: ShareBalanceUseCase,
    private val lanraLiaBalanceStatusUseCase: LanraLiaBalanceStatusUseCase,
    private val valviVanErrorUiModelFactory: BasketErrorMapper,
    private val valviVanTracker: ValviVanTracker,
    private val valviVanShareMyBalanceUiModelFactory: ReferenceBalanceUiFactory,
    private val basketErrorDelegate: BasketErrorPolicy,
    private val valviVanErrorLogger: OrderingLogger,
    private val navigationMediator: MenuEventSource,
    private val displayErrorMapper: MenuErrorMapper,
    private val ageRestrictedItemsWarningUseCase: AgeRestrictedItemsWarningUseCase,
    private val notesTooltipStateStore: NotesTooltipStateStore
) : ViewModel() {

    /**
     * Set only by updateCurrentGroupBasket; read for the age-warning basket id, the balance-share
     * availability check and the role and group name used when mapping confirmation errors.
     */
    private var currentGroupBasket: DisplayGroupBasket? = null

    /**
     * Used only for tracking after a participant confirms; while null, no invitee tracking events
     * are sent.
     */
    private var groupOrderMenuData: GroupOrderMenuData? = null

    /**
     * Two slots, current and next, managed by requestBottomSheet so one sheet is closed before
     * another is shown.
     */
    private val _bottomSheetState = mutableStateOf(BottomSheetState(SheetAction.Nothing, SheetAction.Nothing))
    val bottomSheetState: State<BottomSheetState> = _bottomSheetState

    private val _snackBarState: MutableState<TextUiWrapper?> = mutableStateOf(null)
    val snackBarState: State<TextUiWrapper?> = _snackBarState

    /**
     * Starts as Empty, becomes Value on every successful basket result, and becomes Error only
     * when a known error stops polling.
     */
    internal val _basketState = mutableStateOf<BasketState>(BasketState.Empty)
    val basketState: State<BasketState> = _basketState

    /**
     * Besides driving the refresh indicator, this flag decides whether errors from the polling
     * flow are shown at all.
     */
    internal val _isRefreshing = mutableStateOf(false)
    val isRefreshing: State<Boolean> = _isRefreshing

    /**
     * Set to Loading when either checkout path starts, then ends as Fail, SuccessInitiator or
     * SuccessParticipant.
     */
    private val _checkoutState = mutableStateOf<GroupOrderState>(GroupOrderState.None)
    val checkoutState: State<GroupOrderState> = _checkoutState

    /**
     * Each value is wrapped in SingleEvent so an observer that resubscribes does not repeat a
     * navigation.
     */
    private val _groupOrderNavigationEvent = MutableLiveData<SingleEvent<BasketEvent2>>()
    val groupOrderNavigationEvent: LiveData<SingleEvent<BasketEvent2>> = _groupOrderNavigationEvent

    private val _uiEvent = MutableLiveData<SingleEvent<UiEventMarker>>()
    val uiEvent: LiveData<SingleEvent<UiEventMarker>> = _uiEvent

    private val _shareMyBalanceUiModel = mutableStateOf<GroupOrderShareMyBalanceUiModel?>(null)
    val shareMyBalanceUiModel: State<GroupOrderShareMyBalanceUiModel?> = _shareMyBalanceUiModel

    val showNotesTip = MutableLiveData(notesTooltipStateStore.initialState(true))

    /**
     * Only non-blank values are stored, so the last entered reference survives a new balance
     * emission that rebuilds the model.
     */
    private var shareMyBalanceReferenceNumber: String? = null

    /**
     * Stays NaN until the first Available balance status arrives; a model built before then
     * carries NaN as its amount.
     */
    private var shareMyBalanceAvailableAmount : Double = Double.NaN

    /**
     * Both jobs are kept so loadBasket and onCleared can cancel the earlier collectors; without
     * this, every refresh would add another pair of collectors.
     */
    private var basketPollingJob: Job? = null
    private var shareMyBalanceJob: Job? = null

    /**
     * Loads with refreshing false, so errors from the first polling results are not shown.
     */
    init {
        loadBasket(false)
    }

    /**
     * Validates locally before any network call. Example: opted in, current model has
     * isReferenceRequired true, reference "  " gives Fail and a rebuilt model with the
     * required-reference error shown, and the method returns. The required check reads the
     * displayed model, but the rebuilt model takes its flag from balanceShareReferenceRequired on
     * the basket state.
     */
    private fun confirmParticipantOrder(
        shareBalanceOptedIn: Boolean = false,
        referenceNumber: String? = null
    ) {
        _checkoutState.value = GroupOrderState.Loading
        if (shareBalanceOptedIn &&
            shareMyBalanceUiModel.value?.isReferenceRequired == true &&
            referenceNumber.isNullOrBlank()
        ) {
            _checkoutState.value = GroupOrderState.Fail
            _shareMyBalanceUiModel.value = valviVanShareMyBalanceUiModelFactory.createAvailableBalanceModel(
                availableBalance = shareMyBalanceAvailableAmount,
                referenceNumber = referenceNumber,
                referenceRequired = balanceShareReferenceRequired(),
                isRequiredReferenceNumberErrorShowing = true,
                dispatchUiEvent = ::dispatchUiEvent,
            )
            return
        }

        // Opt-outs, and opt-ins that passed the check, go to the use case.
        executeConfirmParticipantOrder(shareBalanceOptedIn, referenceNumber)
    }

    /**
     * Sends the opt-in choice with a null reference turned into an empty string; failures are
     * mapped to a display error using the role and group name from currentGroupBasket.
     */
    private fun executeConfirmParticipantOrder(shareBalanceOptedIn: Boolean, referenceNumber: String?) {
        viewModelScope.launch {
            val updateResult =
                completeParticipantOrderInGroupBasketUseCase.updateShareBalance(shareBalanceOptedIn, referenceNumber.orEmpty())
                    .mapError {
                        displayErrorMapper.mapBasketError(
                            basketError = it,
                            locationInfo = null,
                            participantRole = currentGroupBasket?.groupSummary?.getRole(),
                            restaurantName = currentGroupBasket?.groupSummary?.groupName
                        )
                    }

            when (updateResult) {
                is Result2.Error -> {
                    // The mapper may return null; then no error sheet is shown, but checkout still
                    // ends as Fail.
                    val displayError = updateResult.value
                    val basketState = _basketState.value as? BasketState.Value
                    // Breadcrumbs are logged only if a basket has been loaded.
                    basketState?.basket?.let { logBasketBreadcrumbs("confirmParticipantOrder", it) }
                    displayError?.let { handleDisplayError(it) }
                    _checkoutState.value = GroupOrderState.Fail
                }

                is Result2.Success -> {
                    // Success replaces the basket, marks the participant done and navigates to the
                    // completion screen before tracking runs.
                    val updatedBasket = updateResult.value
                    logBasketBreadcrumbs("confirmParticipantOrder", updatedBasket)
                    _basketState.value = BasketState.Value(updatedBasket)
                    _checkoutState.value = GroupOrderState.SuccessParticipant
                    _groupOrderNavigationEvent.value = SingleEvent(GoToGroupOrderCompleteParticipantBasketEvent)
                    groupOrderMenuData?.let { data ->
                        valviVanTracker.trackInviteeOrderComplete(
                            domainMenu = data.domainMenu,
                            menuOverride = data.menuOverride,
                            basket = updatedBasket
                        )
                        // Opting in sends trackUpdate and opting out sends trackChange, after the
                        // invitee-complete event.
                        if (shareBalanceOptedIn == true) {
                            valviVanTracker.trackUpdate(
                                domainMenu = data.domainMenu,
                                menuOverride = data.menuOverride,
                                basket = updatedBasket
                            )
                        } else {
                            valviVanTracker.trackChange(
                                domainMenu = data.domainMenu,
                                menuOverride = data.menuOverride,
                                basket = updatedBasket
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Two separate steps. A known error stops polling and sets the Error state, while an unknown
     * one leaves both untouched. Either kind is then offered to the mapper, and a null model means
     * no sheet is shown.
     */
    private fun handleBasketError(basketError: BasketError) {
        basketErrorDelegate
            .isKnownError(basketError)
            .takeIf { it }
            ?.let {
                // stop polling basket
                basketPollingJob?.cancel()
                _basketState.value = BasketState.Error
            }

        val errorUiModel =
            valviVanErrorUiModelFactory
                .mapBasketError(
                    basketError = basketError,
                    dispatchUiEvent = ::dispatchUiEvent
                )
                ?: return
        requestBottomSheet(SheetAction.Error(errorUiModel))
    }

    /**
     * Returns false while no basket is loaded. Otherwise it collects restrictions from the
     * norsaRix products and deals that belong to the current participant and checks them for
     * alcohol. Example: a product with basketProductIds [a, b] counts when the participant has a
     * product with id b. With no current participant nothing is collected and the result is false.
     */
    private fun hasRestrictedItems(): Boolean {
        val basketState = basketState.value
        if (basketState == BasketState.Empty || basketState == BasketState.Error) {
            return false
        }

        // Reached only for states other than Empty and Error, which this cast takes to be Value.
        val basket = (basketState as BasketState.Value).basket
        val currentParticipant = basket.groupSummary?.findCurrentParticipant()

        val restrictions = buildList {
            addAll(
                basket.norsaRix.products.flatMap { basketProduct ->
                    currentParticipant?.products?.find { it.basketProductId in basketProduct.basketProductIds }?.let {
                        basketProduct.restrictions
                    } ?: listOf()
                }
            )
            addAll(
                basket.norsaRix.deals.flatMap { basketDeal ->
                    currentParticipant?.deals?.find { it.basketProductId in basketDeal.basketProductIds }?.let {
                        basketDeal.restrictions
                    } ?: listOf()
                }
            )
        }
        return restrictions.containsAlcohol()
    }

    /**
     * Runs the block only when the string contains a non-whitespace character.
     */
    private inline fun String.ifNotBlank(block: (String) -> Unit) {
        if (!isBlank()) block(this)
    }

    /**
     * Cancels both collectors before relaunching them, so only one pair is active at a time.
     */
    private fun loadBasket(isRefreshing: Boolean) {
        basketPollingJob?.cancel()
        shareMyBalanceJob?.cancel()

        _isRefreshing.value = isRefreshing

        // The flag is cleared on the first result of either kind, so later polling errors stay
        // silent until the next refresh.
        basketPollingJob = viewModelScope.launch {
            getBasketUseCase
                .observeBasket()
                .onEach { result ->
                    when (result) {
                        is Either.Left -> {
                            // errors are only surfaced while a refresh is in progress
                            if (_isRefreshing.value) {
                                // May stop this same polling job if the error is known.
                                handleBasketError(result.value)
                            }
                            _isRefreshing.value = false
                            Unit
                        }

                        is Either.Right -> {
                            _isRefreshing.value = false
                            _basketState.value = BasketState.Value(result.value)
                        }
                    }.also {}
                }
                .collect()
        }

        // Only Available statuses update the model; any other status leaves the last model in
        // place.
        shareMyBalanceJob = viewModelScope.launch {
            lanraLiaBalanceStatusUseCase()
                .onEach { availableBalance ->
                    if (availableBalance is LanraLiaBalanceStatus.Available) {
                        updateShareMyBalanceUiModel(availableBalance.amount)
                    }
                }
                .collect()
        }
    }

    /**
     * Writes one line such as "confirmCheckout: id, pid,role, status"; null fields are printed as
     * "null" by the string template.
     */
    private fun logBasketBreadcrumbs(message: String, basket: Basket) {
        val basketId = basket.basketId
        val groupSummary = basket.groupSummary
        val currentParticipant = groupSummary?.findCurrentParticipant()
        val participantId = currentParticipant?.participantId
        val participantRole = currentParticipant?.role
        val groupStatus = groupSummary?.status

        valviVanErrorLogger.logMessage(
            "$message: $basketId, $participantId,$participantRole, $groupStatus"
        )
    }

    /**
     * Closes any sheet, then asks the screen to go back so the user can add items.
     */
    private fun onAddItemsUiEvent() {
        requestBottomSheet(SheetAction.Nothing)
        _groupOrderNavigationEvent.value = SingleEvent(GoBack)
    }

    /**
     * Closes the sheet and emits LeaveGroupEvent outward through uiEvent.
     */
    private fun onCancelConfirmationUiEvent() {
        requestBottomSheet(SheetAction.Nothing)
        _uiEvent.value = SingleEvent(LeaveGroupEvent)
    }

    private fun onCancelOrderUiEvent() {
        requestBottomSheet(SheetAction.CancelOrder)
    }

    /**
     * Closes the sheet before locking the basket, so the confirm sheet is not left open during
     * Loading.
     */
    private fun onCheckoutUiEvent() {
        requestBottomSheet(SheetAction.Nothing)
        confirmCheckout()
    }

    private fun onInvitePeopleUiEvent(event: InvitePeopleUiEvent) {
        requestBottomSheet(SheetAction.Nothing)
        _groupOrderNavigationEvent.value = SingleEvent(OpenUrlEvent(event.url))
    }

    /**
     * Only the initiator can reopen the basket; events from other roles are ignored.
     */
    private fun onOpenBasketUiEvent(uiEvent: OpenBasketUiEvent) {
        viewModelScope.launch {
            if (uiEvent.participantRole == ParticipantRole.INITIATOR) {
                openBasket(uiEvent.groupStatus)
            }
        }
    }

    private fun onShowValviVanSubstitution(substitutionPreference: MenuFilterType) =
        requestBottomSheet(SheetAction.ManageSubstitutions(substitutionPreference))

    /**
     * Only a LOCKED group calls the use case; OPEN and DELETED return with no state change.
     */
    private suspend fun openBasket(groupStatus: GroupState) {
        val openBasketResult = when (groupStatus) {
            GroupState.LOCKED -> openBasketUseCase.getBasket()
            GroupState.OPEN -> return
            GroupState.DELETED -> return
        }

        when (openBasketResult) {
            is Result2.Error -> handleBasketError(openBasketResult.value)

            is Result2.Success -> _basketState.value = BasketState.Value(openBasketResult.value)
        }
    }

    /**
     * Offers the balance-share sheet only when the current participant's balanceShare reports
     * available. Any null along the chain counts as unavailable, and the order is then confirmed
     * without sharing.
     */
    private suspend fun shouldShowShareMyBalanceFlow() {
        val showFlow = currentGroupBasket?.groupSummary
            ?.findCurrentParticipant()
            ?.balanceShare
            ?.isAvailable ?: false

        if (showFlow) {
            requestBottomSheet(SheetAction.ShareMyBalance)
        } else {
            confirmParticipantOrder()
        }
    }

    /**
     * A null basket leaves the current state unchanged.
     */
    private fun updateGroupOrderBasketState(updatedBasket: Basket?) {
        updatedBasket?.let {
            _basketState.value = BasketState.Value(it)
        }
    }

    /**
     * ensure blank reference numbers are not allowed
     */
    private fun updateShareMyBalanceReferenceNumber(referenceNumber: String) {
        // Blank input changes neither the stored reference nor the model, so the earlier value
        // stays in place.
        if (referenceNumber.isNotBlank()) {
            shareMyBalanceReferenceNumber = referenceNumber
            _shareMyBalanceUiModel.value = valviVanShareMyBalanceUiModelFactory.createAvailableBalanceModel(
                shareMyBalanceAvailableAmount,
                referenceNumber,
                balanceShareReferenceRequired(),
                false,
                ::dispatchUiEvent,
            )
        }
    }

    /**
     * Always rebuilds the model with the error flag off, so a new balance emission hides a
     * required-reference error that was showing.
     */
    internal fun updateShareMyBalanceUiModel(availableBalance: Double) {
        shareMyBalanceAvailableAmount = availableBalance
        _shareMyBalanceUiModel.value = valviVanShareMyBalanceUiModelFactory.createAvailableBalanceModel(
            availableBalance,
            shareMyBalanceReferenceNumber,
            balanceShareReferenceRequired(),
            false,
            ::dispatchUiEvent,
        )
    }

    /**
     * Reads the flag from the loaded basket's current participant; false while no basket is loaded
     * or any link is null.
     */
    fun balanceShareReferenceRequired() =
        (basketState.value as? BasketState.Value)?.basket?.groupSummary?.findCurrentParticipant()?.balanceShare?.referenceRequired
            ?: false

    /**
     * Lock path for the initiator. On failure it logs, passes the error to handleBasketError
     * (which may stop polling) and sets Fail. On success it stores the returned basket and tracks
     * completion by basket id.
     */
    fun confirmCheckout() {
        _checkoutState.value = GroupOrderState.Loading
        viewModelScope.launch {
            val checkoutResult = lockBasketUseCase.fetchBasket()
            when (checkoutResult) {
                is Result2.Error -> {
                    val basketError = checkoutResult.value
                    val basketState = (basketState.value as? BasketState.Value)
                    basketState?.basket?.let { logBasketBreadcrumbs("confirmCheckout", it) }
                    handleBasketError(basketError)
                    _checkoutState.value = GroupOrderState.Fail
                }

                is Result2.Success -> {
                    val basket = checkoutResult.value
                    logBasketBreadcrumbs("confirmCheckout", basket)
                    _checkoutState.value = GroupOrderState.SuccessInitiator
                    _basketState.value = BasketState.Value(basket)
                    valviVanTracker.trackOrderComplete(basketId = basket.basketId)
                }
            }
        }
    }

    /**
     * participantName is used only for the snackbar text; the use case receives only the id.
     */
    fun deleteParticipantFromGroup(participantName: String, participantId: String) {
        viewModelScope.launch {
            val deleteParticipantResult = deleteValviVanParticipantUseCase
                .invoke(participantId)

            when (deleteParticipantResult) {
                is Result2.Error -> handleBasketError(deleteParticipantResult.value)
                is Result2.Success -> {
                    _basketState.value = BasketState.Value(deleteParticipantResult.value)
                    // The snackbar is shown only after the basket without that participant has
                    // been stored.
                    requestSnackbar(SplitBillState.NamedState(participantName))
                }
            }
        }
    }

    /**
     * Central router for UI events; it is also passed as the callback inside built error and
     * balance models, so their buttons come back here. NoOpEvent3 confirms without sharing, while
     * AgeVerificationCheckedUiEvent goes through the age check first.
     */
    fun dispatchUiEvent(uiEvent: UiEventMarker) {
        when (uiEvent) {
            DismissBottomSheetUiEvent -> requestBottomSheet(SheetAction.Nothing)
            is NoOpEvent2 -> onShowValviVanPaymentConfirmation()
            AddItemsUiEvent -> onAddItemsUiEvent()
            CancelConfirmationUiEvent -> onCancelConfirmationUiEvent()
            CancelOrderUiEvent -> onCancelOrderUiEvent()
            CheckoutUiEvent -> onCheckoutUiEvent()
            is NoOpEvent3 -> confirmParticipantOrder()
            AgeVerificationCheckedUiEvent -> onConfirmParticipantOrder()
            is GoToGroupOrderSubstitutionScreenEvent -> onShowValviVanSubstitution(uiEvent.substitutionPreference)
            is InvitePeopleUiEvent -> onInvitePeopleUiEvent(uiEvent)
            is OpenBasketUiEvent -> onOpenBasketUiEvent(uiEvent)
            is ShareParticipantBalanceAndConfirmOrder -> confirmParticipantOrder(true, uiEvent.referenceNumber)
            is UpdateReferenceNumberUiEvent -> updateShareMyBalanceReferenceNumber(uiEvent.referenceNumber)
            is UpdateGroupOrderBasketState -> updateGroupOrderBasketState(uiEvent.basket)
            is StartNewOrderUiEvent -> navigationMediator.sendEvent(NavigateToBasketEvent)
            // This event is only sent outward through uiEvent; receiving it here does nothing.
            LeaveGroupEvent -> {}
        }
    }

    /**
     * A null mapping leaves the bottom sheet unchanged.
     */
    fun handleDisplayError(displayError: UiEvent) {
        val errorUiModel =
            valviVanErrorUiModelFactory.mapError(
                error = displayError,
                dispatchUiEvent = ::dispatchUiEvent
            )
                ?: return
        requestBottomSheet(SheetAction.Error(errorUiModel))
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled on clear as well; these calls cancel the two jobs by name.
        basketPollingJob?.cancel()
        shareMyBalanceJob?.cancel()
    }

    /**
     * Goes to the balance-share decision when the basket has no restricted items or the warning
     * was already shown for this basket id; otherwise it sends the user to age verification.
     */
    fun onConfirmParticipantOrder() {
        viewModelScope.launch {
            val basketContainsRestrictedItems = hasRestrictedItems()
            val basketId = currentGroupBasket?.displayBasket?.basketId.orEmpty()
            val hasSeenWarning = ageRestrictedItemsWarningUseCase
                .queryIfPromptWasSuccessfullyShown(basketId)

            if (hasSeenWarning || !basketContainsRestrictedItems) {
                shouldShowShareMyBalanceFlow()
            } else {
                navigationMediator.sendEvent(GoToAgeVerificationScreenEvent)
            }
        }
    }

    fun onShowValviVanPaymentConfirmation() =
        requestBottomSheet(SheetAction.ConfirmCheckout(false))

    /**
     * Same as the initial load, but with the flag set so polling errors are shown.
     */
    fun refresh() = loadBasket(true)

    /**
     * If no sheet is showing, the request becomes current at once. Otherwise the showing sheet is
     * hidden and the request waits in next. Example: current CancelOrder, request Error(x) gives
     * current Nothing, next Error(x). Requesting Nothing while a sheet shows clears both slots.
     */
    fun requestBottomSheet(bottomSheetType: SheetAction) {
        _bottomSheetState.value =
            if (_bottomSheetState.value.current == SheetAction.Nothing) {
                BottomSheetState(
                    current = bottomSheetType,
                    next = SheetAction.Nothing
                )
            } else {
                BottomSheetState(
                    current = SheetAction.Nothing,
                    next = bottomSheetType
                )
            }
    }

    /**
     * None maps to null, which clears the snackbar; the other states each pick a string resource
     * with an optional argument.
     */
    fun requestSnackbar(type: SplitBillState) {
        val message = when (type) {
            is SplitBillState.AmountToSpendState -> UiText.fromResource(
                id = StringResources2.basket_mov_spend_more_for_delivery,
                formatArgs = *arrayOf(FormatArg.StringArg(type.amountToSpend))
            )

            is SplitBillState.EmptyState -> UiText.fromResource(StringResources2.basket_requires_meal_item)

            is SplitBillState.NamedState -> UiText.fromResource(
                id = StringResources2.group_ordering_delete_participant_snackbar_text,
                formatArgs = *arrayOf(FormatArg.StringArg(type.name))
            )

            SplitBillState.None -> null
        }

        _snackBarState.value = message?.let { TextUiWrapper(it) }
    }

    /**
     * Must be called before participant confirmation so the age check and balance-share check can
     * see the group.
     */
    fun updateCurrentGroupBasket(groupBasket: DisplayGroupBasket) {
        this.currentGroupBasket = groupBasket
    }

    /**
     * Needed only for the tracking calls after a participant confirms.
     */
    fun updateMenuData(menuData: GroupOrderMenuData) {
        this.groupOrderMenuData = menuData
    }
}
