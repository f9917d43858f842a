package com.renvalio.orders.ui.orderdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.chat.api.ChatRepository
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.renvalio.experiment.fullstack.BrandMarketingFeature
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags
import courier.CourierChatFeature
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import orderdetails.factory.BrandMarketingUiModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.logging3.CrashLogger
import model.ActionType
import model.BrandSignupBannerUiModel
import app.order.model.FormEntryPoint
import app.order.model.OrderDetailsDialogUiModel
import app.orders.api.OrderApi
import app.orders.api.OrderFlowUpdater
import result.Result
import order.tracking.OrderStatusChecker

class OrderDetailsViewModel @AssistedInject constructor(
    @Assisted private val orderId: String,
    @Assisted isOrderConfirmation: Boolean,
    private val ordersRepository: OrderApi,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val brandSignupBannerUiModelFactory: BrandMarketingUiModelFactory,
    private val dorleNiaRepository: ChatRepository,
    private val orderStatusUtils: OrderStatusChecker,
    private val crashLogger: CrashLogger,
    private val orderDetailsBrandSignupFeature: BrandMarketingFeature,
    private val dorleNiaFeature: CourierChatFeature,
    private val dorleNiaExtensionFeature: DorleNiaExtensionFeatureFlags,
    private val dorleNiaHistoryFeature: DorleNiaHistoryFeatureFlags,
    private val orderNotificationDebounce: Long,
) : ViewModel() {

    /**
     * Only orderId and isOrderConfirmation come from the caller. Every other constructor argument
     * is injected.
     */
    @AssistedFactory
    interface OrderDetailsViewModelFactory {

        fun create(
            orderId: String,
            isOrderConfirmation: Boolean
        ): OrderDetailsViewModel
    }

    /**
     * This must be assigned before onBrandSignupSuccess runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentOrder: Order

    private var orderNotificationsJob: Job? = null

    private var notifiedUserWillingToChat = false

    private val _brandSignupBannerUiModel: MutableState<BrandSignupBannerUiModel?> = mutableStateOf(null)

    private fun initOrderStatusUpdateFlow(order: Order) {
        // only one subscription to order notifications at a time
        if (orderNotificationsJob?.isActive == true) {
            return
        }
        // If observeOrderUpdates returns null, this job finishes at once, so a later call can
        // subscribe again. The debounce turns a burst of updates within orderNotificationDebounce
        // milliseconds into one refresh.
        orderNotificationsJob = viewModelScope.launch {
            orderNotificationRepository.observeOrderUpdates(order)
                ?.debounce(orderNotificationDebounce)
                ?.collect { loadOrderDetails(isRefreshing = true) }
        }
    }

    private suspend fun isOrderStateEligibleForChat(
        isDeliveryOrder: Boolean,
        isOrderActive: Boolean
    ): Boolean {
        return if (isDeliveryOrder) {
            if (dorleNiaFeature.isEnabled()) {
                // an active order can always chat, a finished one only with post-delivery chat enabled
                if (!isOrderActive)
                    isPostDeliveryChatFeatureFlagEnabled()
                else
                    true
            } else false
        } else {
            false
        }
    }

    private suspend fun isPostDeliveryChatFeatureFlagEnabled(): Boolean {
        // The history flag is read only when the extension flag is off. Either one enables chat
        // after delivery.
        return if (dorleNiaExtensionFeature.isFeatureEnabledSafe()) {
            true
        } else
            dorleNiaHistoryFeature.isFeatureEnabledSafe()
    }

    private fun isOrderAgeEligibleForChat(orderAgeInHours: Long): Boolean {
        // The bound is inclusive: an order 24 hours old can still chat, one 25 hours old cannot.
        return orderAgeInHours <= 24L
    }

    /**
     * An empty status history also counts as complete, even when the status itself is not
     * finished.
     */
    private fun isOrderComplete(statusInfo: OrderStatusInfo): Boolean =
        orderStatusUtils.isFinished(statusInfo.status) || statusInfo.history.isEmpty()

    /**
     * This only launches the load and returns its Job. Callers such as the update collector do not
     * wait for it.
     */
    private fun loadOrderDetails(
        isRefreshing: Boolean = false,
        onPageOpened: Boolean = false,
        showReviewForm: Boolean = false,
        chatId: String? = null,
        fromLiveOrderNotification: Boolean = false
    ) = viewModelScope.launch {
        loadOrderDetailsCoroutine(
            isRefreshing = isRefreshing,
            onPageOpened = onPageOpened,
            showReviewForm = showReviewForm,
            fromLiveOrderNotification = fromLiveOrderNotification,
            chatId = chatId
        )
    }

    /**
     * The flag is set before launching, so repeated calls while refreshChats runs start only one
     * refresh. It is cleared on Result.Error, so a later call retries.
     */
    private fun notifyWillingToChat() {
        if (notifiedUserWillingToChat) {
            return
        }

        notifiedUserWillingToChat = true

        viewModelScope.launch {
            val result = dorleNiaRepository.refreshChats()
            if (result is Result.Error) {
                notifiedUserWillingToChat = false
            }
        }
    }

    private fun onBrandSignupSuccess() {
        // A null restaurant id or missing brand info leaves the banner unchanged. The new model
        // passes this method again as onSignupSuccess, so a later success rebuilds it.
        currentOrder.restaurantInfo.id?.let {
            orderDetailsBrandSignupFeature.getBrandInfo(it)
        }?.let { brandTelraVo ->
            _brandSignupBannerUiModel.value = brandSignupBannerUiModelFactory.toUiModel(
                currentOrder.restaurantInfo,
                brandTelraVo,
                isSuccess = true,
                onCTAClick = { requestBottomSheetModal(ActionType.BrandSignup) },
                onSignupSuccess = ::onBrandSignupSuccess
            )
        }
    }

    private fun onRobotUnlock() {
        viewModelScope.launch {
            ordersRepository.cancelOrder(orderId).fold(
                onSuccess = { },
                onFailure = {
                    // the dialog is shown when the API call fails
                    shouldShowDialog(OrderDetailsDialogUiModel.DialogType.ROBOT_UNLOCK)
                }
            )
        }
    }

    private fun onSubmitOrderReview() {
        viewModelScope.launch {
            val reviewFormUiModel = reviewFormUiModel.value
            if (reviewFormUiModel == null) {
                crashLogger.logException(
                    IllegalStateException("Submit review - null UI model")
                )
                return@launch
            }
            // A rating of 0f means it was never set. The submission stops and is logged without
            // reaching sendConsumerReview.
            val qualityRating = reviewFormUiModel.qualityRating.takeIf { it != 0f }
            if (qualityRating == null) {
                crashLogger.logException(
                    IllegalStateException("Submit review - invalid quality rating")
                )
                return@launch
            }
            val experienceRating = reviewFormUiModel.experienceRating.takeIf { it != 0f }
            if (experienceRating == null) {
                crashLogger.logException(
                    IllegalStateException("Submit review - invalid experience rating")
                )
                return@launch
            }

            // The form switches to its in-progress state before the review is sent. The live
            // notification is updated only after sendConsumerReview returns.
            updateReviewForm(
                formEntryPoint = FormEntryPoint.IN_PROGRESS_STATE,
                showForm = true
            )
            sendConsumerReview(qualityRating, experienceRating, reviewFormUiModel)
            updateLiveOrderNotification(
                LiveOrderNotificationWorkManager.LiveOrderNotificationMessage.ReviewSubmitted(orderId)
            )
        }
    }
}
