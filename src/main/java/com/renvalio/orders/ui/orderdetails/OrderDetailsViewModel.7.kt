package com.renvalio.orders.ui.orderdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.DorleNiaViewType
import com.renvalio.experiment.fullstack.OrdersTopUpFeature
import com.renvalio.experiment.fullstack.OrdersTopUpFeature.OrdersTopUpVariant.DISABLED
import com.renvalio.experiment.fullstack.OrdersTopUpPollingDelayFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingRetryLimitFeature
import app.order.model.DorleNiaInfo
import app.logging3.CrashLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.orders.data.OrderTrackingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.basket5.DorleNiaMessage
import app.basket5.DorleNiaMessage.ChangedType.CHAT_MESSAGE
import app.basket5.DorleNiaMessage.ChangedType.CHAT_STATUS
import app.basket5.DorleNiaMessageStatusUpdated
import app.basket5.Order
import app.basket5.OrderMessage
import app.basket5.OrderMessage.OrderChangedType
import app.basket5.SubscriptionEvent
import app.basket5.TopUpState
import app.basket5.TopUpState.TopUpInformation
import app.orders.api.OrderApi
import app.orders.api.OrderFlowSource
import order.tracking.OrderDueTimeCalculator
import ordertracking.isNewUpdate
import result.Result as Result2
import app.auth.token.AuthUserProvider
import usercategory.UserCategory.GuestUser

internal class OrderDetailsViewModel @AssistedInject constructor(
    @Assisted("orderId") private val orderId: String,
    @Assisted("isOrderConfirmation") private val isOrderConfirmation: Boolean,
    private val ordersRepository: OrderApi,
    private val driverLocationRepository: OrderTrackingRepository,
    private val dorleNiaEventRepository: OrderFlowSource,
    private val userCategoryUseCase: AuthUserProvider,
    private val orderTimeUtils: OrderDueTimeCalculator,
    private val crashLogger: CrashLogger,
    private val ordersTopUpFeature: OrdersTopUpFeature,
    private val ordersTopUpPollingDelayFeature: OrdersTopUpPollingDelayFeature,
    private val ordersTopUpPollingRetryLimitFeature: OrdersTopUpPollingRetryLimitFeature,
) : ViewModel() {

    private var dorleNiaEventRepositoryJob: Job? = null
    private var driverLocationUpdateJob: Job? = null
    private var topUpOrderJob: Job? = null
    private var lastValidMessageUpdates: MutableMap<OrderChangedType, Long> = mutableMapOf()
    private val _order = MutableLiveData<Order>()
    private val _dorleNiaInfo = MutableLiveData<DorleNiaInfo>()
    private val _topUpOrder = MutableLiveData<TopUpState>()

    //region Top Up
    internal fun getTopUpOrder(order: Order) {
        // Cancelling the previous job first means only one top-up poll runs at a time, so two
        // concurrent calls cannot both write the top-up state.
        topUpOrderJob?.cancel()
        topUpOrderJob = viewModelScope.launch {

            val isEligibleForTopUpOrder: Boolean = with(order) {
                // A non-null top-up state blocks eligibility, so once top-up information has been
                // stored no further polling starts.
                val isOrderEligibleForTopUp = (order.information.isDeliveryOrder &&
                    !order.restaurantInfo.isClosed &&
                    !order.hasUnlimitedFreeDelivery &&
                    order.basketInfo.groupSummary == null &&
                    _topUpOrder.value == null)

                val isEligible = isOrderEligibleForTopUp &&
                    userCategoryUseCase.currentUser !is GuestUser &&
                    orderTimeUtils.minutesSince(order.information.orderTime) < 30
                isEligible
            }

            if (!isEligibleForTopUpOrder) {
                return@launch
            }

            // The feature variant is read only after the local eligibility checks pass.
            val topUpOrderVariant = ordersTopUpFeature.getTopUpOrderVariant()

            if (topUpOrderVariant == DISABLED) {
                return@launch
            }

            val retryLimit = ordersTopUpPollingRetryLimitFeature.getTopUpPollingRetryLimit()
            val pollingDelayInterval = ordersTopUpPollingDelayFeature.getPollingDelayInterval()

            val topUpResult = ordersRepository.pollOrderStatus(
                id = order.id,
                retryLimit = retryLimit,
                delayInterval = pollingDelayInterval.toLong(),
            )
            when (topUpResult) {
                is Result2.Failure -> Unit
                is Result2.Success -> {
                    val topUpInformation: TopUpInformation = topUpResult.value
                    _topUpOrder.value = topUpInformation
                    startTopUpTimer(topUpInformation.expiresAt)
                }
            }
        }
    }
    //endregion

    //region OrderFlow subscription
    private suspend fun handleDorleNiaMessage(dorleNiaMessage: DorleNiaMessage) {

        // A message with no changed type ends the handler without touching any state.
        when (dorleNiaMessage.changedType ?: return) {
            CHAT_STATUS -> {
                val chatMessageStatusUpdated: DorleNiaMessageStatusUpdated =
                    dorleNiaMessage.data as DorleNiaMessageStatusUpdated
                val order = _order.value
                // The condition is true only when an order is loaded and not completed. A missing
                // order or a completed one falls to the else branch, which sets the chat view type
                // straight from isChatAvailable.
                if (order?.statusInfo?.isCompleted == false) {
                    val orderAgeInHours: Long =
                        getOrderAgeInHours(order.statusInfo.dueDate)

                    if (isOrderAgeEligibleForChat(orderAgeInHours)) {
                        checkChatStatusPostDelivery(chatId = chatMessageStatusUpdated.chatId)
                    }
                } else {
                    updateDorleNiaInfo(
                        chatId = chatMessageStatusUpdated.chatId,
                        if (chatMessageStatusUpdated.isChatAvailable) DorleNiaViewType.CHAT_AVAILABLE else DorleNiaViewType.CHAT_UNAVAILABLE,
                        unreadMessageValue = null,
                    )
                }
            }

            CHAT_MESSAGE -> {
                // A chat message can be handled only after a chat id is known. Otherwise it is
                // dropped and a handled exception is logged.
                _dorleNiaInfo.value?.chatId?.let { chatId ->
                    connectToDorleNia(chatId)
                } ?: kotlin.run {
                    crashLogger.logHandledException(Exception("ChatId not available"))
                }
            }
        }
    }

    private suspend fun handleDorleNiaResult(result: SubscriptionEvent) {
        // All other subscription events are ignored.
        if (result is SubscriptionEvent.OnMessageReceived) {
            val dorleNiaMessage = result.message as DorleNiaMessage
            handleDorleNiaMessage(dorleNiaMessage = dorleNiaMessage)
        }
    }

    internal fun handleOrderMessageUpdate(orderMessage: OrderMessage) {
        // Updates that are not new against the last time token stored for their changed type are
        // dropped. This filters out stale and repeated messages.
        if (isNewUpdate(orderMessage, lastValidMessageUpdates)) {
            // With a null time token no token is recorded, but the update is still applied.
            orderMessage.timeToken?.toLong()?.let {
                lastValidMessageUpdates[orderMessage.orderChangedType!!] = it
            }

            when (orderMessage.orderChangedType) {
                OrderChangedType.ORDER_STATUS -> {
                    refreshOrderStatus()
                }
                OrderChangedType.ORDER_ROUTE -> {
                    refreshOrderRoute(routeAvailable = true)
                }
                OrderChangedType.ORDER_DETAILS -> {
                    loadOrderDetails(showLoading = false)
                }
                // Updates with no changed type are accepted and do nothing.
                null -> {}
            }
        }
    }
    //endregion

    //region Data Collectors
    internal fun initDorleNiaFlow(order: Order) {
        // While a collector is active, repeat calls are ignored. A finished or cancelled job
        // allows a restart.
        if (dorleNiaEventRepositoryJob?.isActive == true) return

        dorleNiaEventRepositoryJob = viewModelScope.launch {
            val chatId: String = getChatIdFromOrderDetails(order)
            val orderAgeInHours: Long = getOrderAgeInHours(order.statusInfo.dueDate)
            val isOrderTypeEligibleForChat: Boolean =
                isOrderStateEligibleForChat(
                    order.information.isDeliveryOrder,
                    order.statusInfo.isCompleted,
                )

            // Ineligible orders never start observing, so no chat events are collected for them.
            if (!isOrderTypeEligibleForChat) return@launch

            // Order age gates only the willingness notice and the status check. Observation below
            // still runs for older orders.
            if (isOrderAgeEligibleForChat(orderAgeInHours)) {
                notifyWillingToChat()
                // Chat status is only checked while the order is not completed
                if (!order.statusInfo.isCompleted) {
                    checkChatStatusPostDelivery(chatId = chatId)
                }
            }
            // A null flow ends the job at once, so a later call can start it again.
            dorleNiaEventRepository.observeOrder(order)?.collect { result ->
                handleDorleNiaResult(result)
            }
        }
    }

    private fun initDriverLocationUpdateFlow(order: Order) {
        // Same single-collector guard as the courier chat flow.
        if (driverLocationUpdateJob?.isActive == true) return

        driverLocationUpdateJob = viewModelScope.launch {
            driverLocationRepository.observeOrder(order)?.collect { driverLocation ->
                updateDriverLocation(driverLocation)
            }
        }
    }
    //endregion

    @AssistedFactory
    fun interface OrderDetailsViewModelFactory {

        fun create(
            @Assisted("orderId") orderId: String,
            @Assisted("isOrderConfirmation") isOrderConfirmation: Boolean,
        ): OrderDetailsViewModel
    }

}
