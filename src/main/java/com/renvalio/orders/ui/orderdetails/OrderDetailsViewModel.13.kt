package com.renvalio.orders.ui.orderdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket5.Order
import app.basket5.TopUpState
import dorlenia.DorleNiaFeature
import app.features3.AfterOrderSharingFlag
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.analytics.optin.OptInChoice
import app.analytics.optin.PushNotificationTracker
import orderdetails.factory.OrderDialogFactory
import orderevents.OrderDetailsEventTracker
import orderevents.ShareOrderEventTracker
import app.order.model.LoadState
import app.order.model.NotificationType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsDialogUiModel
import app.order.model.StatusUiModel
import app.orders.api.OrderApi
import orderui.reset
import app.reorder4.ReorderValidation
import result.Result as Result2
import result.map
import result.mapError

class OrderDetailsViewModel(
    private val orderId: String,
    private val ordersRepository: OrderApi,
    private val orderDetailsDialogUiModelFactory: OrderDialogFactory,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val dorleNiaFeature: DorleNiaFeature,
    private val pushNotificationTracker: PushNotificationTracker,
    private val afterOrderSharingFeature: AfterOrderSharingFlag,
    private val shareOrderEventTracker: ShareOrderEventTracker,
    isOrderConfirmation: Boolean,
) : ViewModel() {

    /**
     * The button leaves Loading only on failure; after a successful send it stays in Loading, so
     * later clicks are ignored by the guard below.
     */
    fun onShareOrderClicked() {
        viewModelScope.launch {
            // Ignore clicks while a share link request is already running
            if (_shareOrderButtonState.value != LoadState.Idle) return@launch
            // This is set before the first suspending call, so a repeated click checks the guard
            // and sees Loading instead of starting a second request.
            _shareOrderButtonState.value = LoadState.Loading
            shareOrderEventTracker.trackShareOrder(currentOrder)
            // The default Channel() is rendezvous, so the send on success suspends until the UI
            // collects the reference. Each reference goes to one collector only once.
            when (val result = ordersRepository.getOrderReference(orderId = orderId)) {
                is Result2.Failure -> {
                    shouldShowErrorSnackbar(NotificationType.SHARE_LINK)
                    _shareOrderButtonState.value = LoadState.Idle
                }
                is Result2.Success -> _shareOrderNavigationEvent.send(result.value)
            }
        }
    }

    private val _topUpOrder = MutableLiveData<TopUpState>()

    var topUpOrder: LiveData<TopUpState> = _topUpOrder
        private set

    fun openDorleNia(chatId: String) {
        // The selection is tracked even when courier chat is disabled and nothing opens.
        trackDorleNiaSelected()
        viewModelScope.launch {
            if (!dorleNiaFeature.isEnabled()) return@launch
            connectToDorleNia(chatId)
                .map { _openDorleNia.value = it.channelId }
                .mapError {
                    trackDorleNiaErrorViewEvent()
                    shouldShowErrorSnackbar(NotificationType.COURIER_CHAT)
                }
        }
    }

    fun refreshOrderDetails(
        isRefreshingFromError: Boolean,
        isRefreshingFromReview: Boolean,
        onPageOpened: Boolean,
        showReviewForm: Boolean,
        chatId: String?,
        fromLiveOrderNotification: Boolean
    ) {
        // This re-entry guard works only while the flag is true. Error retries and first opens
        // never set it, so they are not blocked.
        if (_isRefreshingOrderDetails.value) return
        // The refreshing indicator is shown only for refreshes started by the user, not for error
        // retries or the initial page open.
        if (!isRefreshingFromError && !onPageOpened) _isRefreshingOrderDetails.value = true
        if (isRefreshingFromReview) _refreshOrderHistory.reset()
        loadOrderDetails(
            isRefreshing = true,
            onPageOpened = onPageOpened,
            showReviewForm = showReviewForm,
            chatId = chatId,
            fromLiveOrderNotification = fromLiveOrderNotification
        )
    }

    fun shouldShowDialog(dialogType: OrderDetailsDialogUiModel.DialogType?) {
        // A null dialog type hides the dialog. The dialog's own dismiss callback clears it the
        // same way. This needs currentOrder to be assigned first.
        _orderDetailsDialogUiModel.value = dialogType?.let {
            orderDetailsDialogUiModelFactory.createDialog(
                order = currentOrder,
                dialogType = it,
                shouldShowDialog = { shouldShowDialog(null) }
            )
        }
    }

    /**
     * mutableStateOf uses structural equality, so setting the same NotificationType twice does not
     * notify observers unless a different value was set in between.
     */
    fun shouldShowErrorSnackbar(errorState: NotificationType) {
        _shouldShowErrorSnackbar.value = errorState
    }

    fun shouldShowShareButton(bodySuccessUiModel: OrderDetailsBodySuccessUiModel?): Boolean {
        // Returns true only when the flag is on and the status is in progress, shareable and not
        // completed. A null or other status gives false.
        if (afterOrderSharingFeature.isFeatureEnabled().not()) return false
        return (bodySuccessUiModel?.orderStatus?.content as? StatusUiModel.StatusInProgressUiModel)?.let { item ->
            item.isOrderCompleted.not() && item.isShareable
        } ?: false
    }

    fun startReorder(order: Order) {
        _reorderData.value = ReorderValidation.create(
            localRestaurantId = order.restaurantInfo.restaurantId,
            restaurantName = order.restaurantInfo.restaurantName,
            orderId = order.friendlyId,
            globalOrderId = order.id,
            restaurantAddress = order.restaurantInfo.address,
            authToken = null
        )
    }

    fun trackNotificationOptInSystemSelected(allowNotifications: Boolean) {
        viewModelScope.launch {
            pushNotificationTracker.trackSystemSelected(
                eventContextName = getPushNotificationEventContextName(),
                choice = if (allowNotifications) OptInChoice.ALLOW else OptInChoice.DENY
            )
        }
    }

    fun trackNotificationOptInSystemView() {
        viewModelScope.launch {
            pushNotificationTracker.trackSystemView(getPushNotificationEventContextName())
        }
    }

    fun trackScreenView() {
        trackViewedEvent = true
        sendOrderViewedEvent()
    }

    fun trackTopUpOrderCardImpression(partnerId: String) {
        val topUpState = _topUpOrder.value
        // No impression is tracked unless top-up information is loaded and a partner with this id
        // exists. With duplicate ids, find picks the first.
        if (topUpState !is TopUpState.TopUpInformation) return
        topUpState.partners?.find { it.partnerId == partnerId }?.let { partner ->
            orderDetailsEventTracker.trackTopUpOrder(
                order = currentOrder,
                topUpInformation = topUpState,
                partner = partner
            )
        }
    }

    interface OrderDetailsViewModelFactory {
        fun create(orderId: String, isOrderConfirmation: Boolean): OrderDetailsViewModel
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var currentOrder: Order

    private var trackViewedEvent = false

    private val _orderDetailsDialogUiModel = mutableStateOf<OrderDetailsDialogUiModel?>(null)

    val orderDetailsDialogUiModel: State<OrderDetailsDialogUiModel?> = _orderDetailsDialogUiModel

    private val _isRefreshingOrderDetails = mutableStateOf(false)

    val isRefreshingOrderDetails: State<Boolean> = _isRefreshingOrderDetails

    private val _refreshOrderHistory = mutableStateOf(Unit)

    private val _shouldShowErrorSnackbar = mutableStateOf(NotificationType.NONE)
    val shouldShowErrorSnackbar: State<NotificationType> = _shouldShowErrorSnackbar

    private val _openDorleNia = mutableStateOf("")
    val openDorleNia: State<String> = _openDorleNia

    private val _shareOrderNavigationEvent = Channel<String>()
    val shareOrderNavigationEvent: Flow<String> = _shareOrderNavigationEvent.receiveAsFlow()

    private val _shareOrderButtonState = MutableStateFlow<LoadState>(LoadState.Idle)
    val shareOrderButtonState: StateFlow<LoadState> = _shareOrderButtonState

    private val _reorderData = MutableLiveData<ReorderValidation>()
    val reorderData: LiveData<ReorderValidation>
        get() = _reorderData
}
