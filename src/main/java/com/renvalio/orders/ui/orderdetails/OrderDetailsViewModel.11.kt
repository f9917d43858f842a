package com.renvalio.orders.ui.orderdetails

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chattracking.DorleNiaEventTracker
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import app.chat2.DorleNiaViewType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import driver.DriverLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import notifications.NotificationChannelStore
import evtevex.PostOrderTrackingContext
import orderevents.ReviewEventTracker
import orderevents.ReviewType
import app.garrevik.EtaCountdownFeature
import app.basket5.Order
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.basket5.TopUpState
import order.tracking.OrderDueTimeCalculator
import app.reorder4.ReorderValidation
import orders.tracking.feedback.DeliveryFeedback
import orders.tracking.feedback.DeliveryFeedback.CommentFeedback
import orders.tracking.feedback.DeliveryFeedback.EmojiDeliveryRating
import orders.tracking.feedback.DeliveryFeedback.FoodQualityRating
import orders.tracking.feedback.DeliveryFeedback.StarDeliveryRating
import app.features3.OrdersReviewEmojiDeliveryTimeRatingFeature
import app.order.model.DorleNiaInfo
import app.order.model.FormEntryPoint
import app.order.model.OrderCardType
import app.order.model.OrderDetailsHeaderSuccessUiModel
import app.order.model.ReviewFormUiModel
import orderdetails.factory.OrderDetailsHeaderSuccessUiModelFactory
import orderdetails.factory.ReviewFormUiModelFactory

@HiltViewModel(assistedFactory = OrderDetailsViewModel.OrderDetailsViewModelFactory::class)
class OrderDetailsViewModel @AssistedInject constructor(
    @Assisted("orderId") private val orderId: String,
    @Assisted("isOrderConfirmation") private val isOrderConfirmation: Boolean,
    private val orderRepository: OrderRepository,
    private val cancelOrderRepository: CancelOrderRepository,
    private val topUpRepository: TopUpOrderRepository,
    private val topUpOrderEventsTracker: TopUpOrderEventsTracker,
    private val topUpOrderFeature: TopUpOrderFeature,
    private val locationSubscription: LiveTrackingSubscription,
    private val orderTimeUtils: OrderDueTimeCalculator,
    private val orderDetailsHeaderSuccessUiModelFactory: OrderDetailsHeaderSuccessUiModelFactory,
    private val reviewFormUiModelFactory: ReviewFormUiModelFactory,
    private val reviewRestaurantRepository: ReviewRestaurantRepository,
    private val reviewEventTracker: ReviewEventTracker,
    private val dispatchers: CoroutineDispatchers,
    private val dorleNiaEventTracker: DorleNiaEventTracker,
    private val etaCountdownFeature: EtaCountdownFeature,
    private val dorleNiaUnreadMessageHandler: NotificationChannelStore,
    private val orderNotificationWorkManager: LiveOrderNotificationWorkManager,
    private val emojiDeliveryTimeRatingFeature: OrdersReviewEmojiDeliveryTimeRatingFeature,
) : ViewModel() {

    @AssistedFactory
    interface OrderDetailsViewModelFactory {
        fun create(
            @Assisted("orderId") orderId: String,
            @Assisted("isOrderConfirmation") isOrderConfirmation: Boolean,
        ): OrderDetailsViewModel
    }

    private var countdownTimerJob: Job? = null
    private var countdownTopUpTimerJob: Job? = null
    private var dorleNiaUnreadMessageJob: Job? = null

    /**
     * This must be assigned before the tracking, header or review-form methods run. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currentOrder: Order

    private val _order: MutableLiveData<Order> = MutableLiveData()
    private val _orderRoute: MutableLiveData<Route> = MutableLiveData()
    private val _hasRouteAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private val _driverLocation: MutableLiveData<DriverLocation> = MutableLiveData()
    private val _driverLocationStatus: MutableLiveData<SubscriptionEvent> = MutableLiveData()
    private val _topUpOrderSecondsTillDueDate: MutableLiveData<Long> = MutableLiveData()
    private val _minutesTillDueDate: MutableLiveData<Long> = MutableLiveData()
    private val _dorleNiaInfo: MutableLiveData<DorleNiaInfo> = MutableLiveData()
    private val _topUpOrder: MutableLiveData<TopUpState> = MutableLiveData()

    private val _orderDetailsHeaderSuccessUiModel: MediatorLiveData<OrderDetailsHeaderSuccessUiModel> =
        MediatorLiveData()

    private val _reviewFormUiModel: MediatorLiveData<ReviewFormUiModel> = MediatorLiveData()

    /**
     * This holds an empty context until updatePostOrderTrackingContext runs.
     */
    private val _postOrderTrackingContext: MutableStateFlow<PostOrderTrackingContext> =
        MutableStateFlow(PostOrderTrackingContext())

    /**
     * A null value means no reorder data is present.
     */
    private val _reorderData: MutableLiveData<ReorderValidation?> = MutableLiveData()

    /**
     * Only one countdown runs at a time, because any earlier job is cancelled first. It emits
     * whole minutes down to 0, one per minute. For example, 3 gives 3, 2, 1, 0 and then 0 again. A
     * due time already past skips the loop and sets 0 straight away. With the feature off, nothing
     * is emitted.
     */
    internal fun startCountdown(dueTime: String) {
        if (etaCountdownFeature.isFeatureEnabled) {
            countdownTimerJob?.cancel()
            countdownTimerJob = viewModelScope.launch {
                var timeTillDue = orderTimeUtils.minutesUntilDue(dueTime)
                while (timeTillDue >= 0) {
                    _minutesTillDueDate.value = timeTillDue
                    timeTillDue -= 1
                    delay(60 * 1000)
                }
                _minutesTillDueDate.value = 0
            }
        }
    }

    /**
     * This is the per-second version of the countdown. For example, 2 emits 2, 1, 0, then 0, and
     * about three seconds later the top-up is marked expired. A due time already past marks it
     * expired at once.
     */
    private fun startTopUpTimer(topUpTimeTillDue: String) {
        countdownTopUpTimerJob?.cancel()
        countdownTopUpTimerJob = viewModelScope.launch {
            var topUpTimeTillDue = orderTimeUtils.secondsUntilDue(topUpTimeTillDue)
            while (topUpTimeTillDue >= 0) {
                _topUpOrderSecondsTillDueDate.value = topUpTimeTillDue
                topUpTimeTillDue -= 1
                delay(1000)
            }
            _topUpOrderSecondsTillDueDate.value = 0
            _topUpOrder.value = TopUpState.ExpiredTopUpState
        }
    }

    private fun trackDorleNiaErrorViewEvent() {
        dorleNiaEventTracker.trackDorleNiaErrorViewEvent(
            orderId = orderId,
            restaurantId = currentOrder.paymentInfo.details.orderRef,
            orderDueTime = currentOrder.timestamp,
            orderUrl = currentOrder.consumerInfo.url,
        )
    }

    private fun trackDorleNiaSelected() {
        dorleNiaEventTracker.trackDorleNiaTabSelected(
            orderId = orderId,
            restaurantId = currentOrder.paymentInfo.details.orderRef,
            orderDueTime = currentOrder.timestamp,
            orderUrl = currentOrder.consumerInfo.url,
        )
    }

    private fun trackReviewErrored(errorMessage: String, errorCode: String) {
        reviewEventTracker.trackReviewError(
            orderId = orderId,
            message = errorMessage,
            code = errorCode,
        )
    }

    /**
     * Food quality is always the first field. Exactly one delivery rating follows, emoji or star
     * depending on the feature.
     */
    private suspend fun trackReviewSubmitted(uiModel: ReviewFormUiModel) {
        val reviewFeedback = mutableListOf<DeliveryFeedback>()

        reviewFeedback.add(
            FoodQualityRating(
                rating = uiModel.qualityRating.toInt()
            )
        )
        if (emojiDeliveryTimeRatingFeature.isFeatureEnabledSafe()) {
            reviewFeedback.add(
                EmojiDeliveryRating(
                    rating = uiModel.experienceRating.toInt()
                )
            )
        } else {
            reviewFeedback.add(
                StarDeliveryRating(
                    rating = uiModel.experienceRating.toInt()
                )
            )
        }

        // Only the presence of a comment is tracked, never its text. Blank comments add no field.
        if (uiModel.comments.isNotBlank()) {
            reviewFeedback.add(CommentFeedback(hasContent = true))
        }

        reviewEventTracker.trackReviewFormFields(
            orderId = orderId,
            fields = reviewFeedback.toList(),
        )
    }

    /**
     * A null argument keeps the current field. unreadMessageValue 0 clears the notification flag,
     * and 3 sets it.
     */
    private fun updateDorleNiaInfo(
        chatId: String? = null,
        chatViewType: DorleNiaViewType? = null,
        unreadMessageValue: Int? = null,
    ) {
        val dorleNiaInfo = _dorleNiaInfo.value ?: DorleNiaInfo()
        // postValue lets this be called off the main thread.
        _dorleNiaInfo.postValue(
            DorleNiaInfo(
                chatId = chatId ?: dorleNiaInfo.chatId,
                chatViewType = chatViewType ?: dorleNiaInfo.chatViewType,
                hasNotification = unreadMessageValue?.let { unreadMessageValue > 0 }
                    ?: dorleNiaInfo.hasNotification,
            )
        )
    }

    private suspend fun updateLiveOrderNotification(
        message: LiveOrderNotificationWorkManager.LiveOrderNotificationMessage,
    ) {
        orderNotificationWorkManager.emit(message = message)
    }

    private fun updateOrderDetailsBodySuccess(updateType: OrderCardType) {
        viewModelScope.launch {
            UpdateOrderDetailsBodySuccess(
                scope = this@OrderDetailsViewModel,
                updateType = updateType,
                orderRepository = orderRepository,
                isOrderSubmitted = topUpRepository.shouldDisableTopUpBtn(orderId) && isUpdateTypeTopUpOrder(
                    updateType
                ),
            )
        }
    }

    /**
     * The countdown's last minute value is used when present. It is worked out from the due date
     * only when no countdown has emitted, for example when the countdown feature is off.
     */
    private fun updateOrderDetailsHeaderSuccess(updateType: OrderCardType) {
        viewModelScope.launch {
            val existingOrder = currentOrder
            val leftOverMins = _minutesTillDueDate.value
                ?: orderTimeUtils.minutesUntilDue(currentOrder.statusInfo.dueDate)
            val newUiModel = orderDetailsHeaderSuccessUiModelFactory.create(
                updateType = updateType,
                existingOrder = existingOrder,
                leftOverMins = leftOverMins,
                existingRoute = _orderRoute.value,
                hasRouteAvailable = _hasRouteAvailable.value,
                driverLocation = _driverLocation.value,
                driverLocationStatus = _driverLocationStatus.value,
            ) { launchUpdate(scope = this, block = it) }

            // A null model from the factory keeps the header that is already shown.
            if (newUiModel != null) {
                _orderDetailsHeaderSuccessUiModel.value = newUiModel
            }
        }
    }

    /**
     * The header update runs as a child of the given scope, so it is cancelled with it.
     */
    private fun launchUpdate(scope: CoroutineScope, block: suspend () -> Unit) {
        scope.launch { UpdateOrderDetailsHeaderSuccess(updateHeader = block) }
    }

    @VisibleForTesting
    internal fun updatePostOrderTrackingContext(order: Order) {
        // The whole context is replaced. StateFlow skips emitting when the new value equals the
        // current one.
        _postOrderTrackingContext.value = PostOrderTrackingContext(
            orderId = order.id,
            restaurantId = order.statusInfo.restaurantId.value,
            orderDueTime = order.timestamp,
            orderRef = order.paymentInfo.details.orderRef,
            orderMode = order.restaurantInfo.orderMode,
            fulfilmentType = order.information.fulfilmentType,
            orderStatus = order.apiInfo.orderStatus,
            orderUrl = order.apiInfo.url
        )
    }

    private fun updateReviewForm(
        updateType: FormEntryPoint,
        updatedUiModel: ReviewFormUiModel? = _reviewFormUiModel.value,
        isInProgress: Boolean = false,
    ) {
        // With no existing review model this returns without building a form.
        val newReviewFormUiModel = reviewFormUiModelFactory.createFormModel(
            reviewFormEntryPoint = updateType,
            order = currentOrder,
            existingReviewUiModel = updatedUiModel ?: return,
            isInProgress = isInProgress,
            onReviewFormUpdate = { reviewUiModel: ReviewFormUiModel ->
                updateReviewForm(
                    updateType = FormEntryPoint.USER_INTERACTION,
                    updatedUiModel = reviewUiModel,
                    isInProgress = false
                )
            },
            onReviewEventUpdate = { deliveryFeedback: DeliveryFeedback ->
                val reviewType = if (_order.value?.information?.isDeliveryModelEmpty() == true) {
                    ReviewType.MARKETPLACE
                } else {
                    ReviewType.STANDARD
                }

                reviewEventTracker.trackReviewSubmitted(
                    orderId = orderId,
                    reviewType = reviewType,
                    deliveryFeedback = listOf(deliveryFeedback),
                )
            },
            submitOrderReviewReference = ::submitOrderReview,
            emojiDeliveryTimeRatingEnabled = emojiDeliveryTimeRatingFeature.isFeatureEnabled(),
        )

        _reviewFormUiModel.value = newReviewFormUiModel
    }

    fun closeReorder() {
        // postValue allows closing from any thread.
        _reorderData.postValue(null)
    }

    fun connectToSendbirdUnreadMessages(channelId: String) {
        // The unread-message job is stopped before the channel is dismissed.
        dorleNiaUnreadMessageJob?.cancel()
        dorleNiaUnreadMessageHandler.dismissChannel(channelId)
    }
}
