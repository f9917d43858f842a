package com.renvalio.orders.ui.orderdetails

import app.analytics2.NotificationConsentTracker
import app.analytics2.ReviewTracker
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.orders.bottomsheet.PushNotificationConsentSheet
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager.LiveOrderNotificationMessage
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.orders.data.OrderTrackingRepository
import app.order.tracking.OrderStatusTracker
import app.features3.OrdersReviewSeparateScreenFeature
import kotlinx.coroutines.launch
import app.basket5.Order
import app.basket5.OrderStatusInfo
import orderevents.OrderDetailsEventTracker
import orderevents.ReviewEventTracker
import app.order.codes.OrderStatus
import app.prompt.PostOrderPromptCoordinator
import app.analytics.optin.PushNotificationTracker
import result.Result
import app.analytics.events2.ReviewEntryPoint
import app.order.model.ActionBottomSheetUiModel
import app.order.model.ActionBottomSheetUiModel.ActionBottomSheetType
import uimodel.ActionType
import app.order.model.Brand
import app.order.model.FormEntryPoint
import app.order.model.NotificationType
import app.order.model.OrderDetailsDialogUiModel
import app.order.model.ReviewFormUiModel
import app.lorrovia.LorroviaCampaignEvent
import app.lorrovia.LorroviaCampaignMapper

/**
 * orderId and the confirmation-screen flag come per instance through the assisted factory.
 * Everything else is injected.
 */
public class OrderDetailsViewModel @AssistedInject constructor(
    private val ordersRepository: OrderApi,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val reviewOrderTrackingEventLogger: ReviewTracker,
    private val orderEngagementEventLogger: OrderStatusTracker,
    private val pushNotificationConsentEventLogger: NotificationConsentTracker,
    private val orderDetailsLorroviaDirector: LorroviaCampaignMapper,
    private val actionBottomSheetUiModelFactory: PushNotificationConsentSheet,
    private val compositeDialogTriggerCalculator: PostOrderPromptCoordinator,
    private val pushNotificationTracker: PushNotificationTracker,
    private val reviewEventTracker: ReviewEventTracker,
    private val driverLocationRepository: OrderTrackingRepository,
    private val separateReviewScreenFeature: OrdersReviewSeparateScreenFeature,
    @Assisted("orderId") private val orderId: String,
    @Assisted("isOrderConfirmation") private val isOrderConfirmationScreen: Boolean,
) : ViewModel() {

    @AssistedFactory
    public interface OrderDetailsViewModelFactory {
        public fun create(
            @Assisted("orderId") orderId: String,
            @Assisted("isOrderConfirmation") isOrderConfirmation: Boolean,
        ): OrderDetailsViewModel
    }

    private val _order = MutableLiveData<Order>()

    private lateinit var currentOrder: Order

    private var hasLoggedLiveOrderRedirectEventAlready by orderDetailsFlagDelegate()

    private var hasRedirectedToDorleNiaAlready by orderDetailsFlagDelegate()

    private val _lorroviaEvent = mutableStateOf<List<LorroviaCampaignEvent>>(emptyList())

    @Suppress("PrivatePropertyName")
    private val _actionBottomSheetUiModel = mutableStateOf<ActionBottomSheetUiModel?>(null)
    private val shouldShowErrorSnackbar: State<NotificationType?> = mutableStateOf(null)

    private var trackViewedEvent = true

    /**
     * Submits the review. Success and failure each lead to their own tracking, form state and user
     * feedback.
     */
    private suspend fun sendConsumerReview(
        qualityRating: Float,
        experienceRating: Float,
        uiModel: ReviewFormUiModel,
    ) {
        val deliveredOnTime = uiModel.delcoDeliveryOrder.value
        val feedBack = uiModel.consumerReviewTextValue
        when (val response =
            ordersRepository.submitFeedback(
                orderId,
                qualityRating,
                experienceRating,
                deliveredOnTime,
                feedBack
            )) {
            is Result.Success -> {
                reviewOrderTrackingEventLogger.trackReview(currentOrder, qualityRating, experienceRating)
                trackReviewSubmitted(uiModel)
                // The in-progress state is cleared on both the success and error paths so the form
                // never stays stuck loading.
                updateReviewForm(FormEntryPoint.IN_PROGRESS_STATE, isInProgress = false)
                shouldShowDialog(OrderDetailsDialogUiModel.DialogType.THANKS_FOR_YOUR_REVIEW)
                dismissBottomSheetModal()
                // The refresh runs last, after the thanks dialog and sheet dismissal have been
                // requested.
                refreshOrderDetails(refresh = true)
            }

            is Result.Error -> {
                val error = response.value
                updateReviewForm(FormEntryPoint.IN_PROGRESS_STATE, isInProgress = false)
                shouldShowErrorSnackbar(NotificationType.CONSUMER_REVIEW)
                // The error id is sent as a string for tracking.
                trackReviewErrored(error.name, error.id.toString())
            }
        }
    }

    private fun sendEngagementEvent(statusInfo: OrderStatusInfo) {
        orderEngagementEventLogger.trackOrderStatus(statusInfo.status)
    }

    private fun sendLiveOrderRedirectEvent(
        courierUuid: String?,
        hasOrderCompleted: Boolean,
        isDeliveryOrder: Boolean,
    ) {
        // Launched in viewModelScope, so the check is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            // The flag is set before the notification update, so this redirect fires at most once
            // while the flag stays true. It fires only for an unfinished delivery order with no
            // courier assigned yet (null or blank UUID).
            if (!hasLoggedLiveOrderRedirectEventAlready &&
                isDeliveryOrder &&
                !hasOrderCompleted &&
                courierUuid.isNullOrBlank()
            ) {
                hasLoggedLiveOrderRedirectEventAlready = true
                updateLiveOrderNotification(LiveOrderNotificationMessage.OrderDetailsRedirect(orderId))
            }
        }
    }

    private fun sendOrderViewedEvent() {
        if (_order.value == null || !trackViewedEvent) return
        orderDetailsEventTracker.trackPayments(
            currentOrder,
            isOrderConfirmationScreen,
        )
        // Cleared after the first successful track, so later refreshes of the same order don't log
        // the payments or viewed event again.
        trackViewedEvent = false
    }

    private fun sendPushNotificationConsentScreenEvent() {
        pushNotificationConsentEventLogger.trackConsentDisplayed()
    }

    private fun sendLorroviaEvent() {
        _lorroviaEvent.value =
            orderDetailsLorroviaDirector.buildCampaigns(currentOrder)
    }

    private suspend fun setupDriverLocationUpdates(order: Order) {
        driverLocationRepository.apply {
            // Location updates start only in the two courier-en-route states. The completion check
            // below is separate, not an else, so both branches can run for one order.
            if (order.statusInfo.status == OrderStatus.ON_ITS_WAY || order.statusInfo.status == OrderStatus.DRIVER_AT_CUSTOMER) {
                initDriverLocationUpdateFlow(order)
                updateStatus(order.statusInfo)
            }
            if (isOrderComplete(order.statusInfo)) {
                startTracking()
            }
        }
    }

    /**
     * Shows at most one launch prompt. Any prompt type other than these two shows nothing.
     */
    private fun showOnLaunchBottomSheet() {
        val presentationType =
            compositeDialogTriggerCalculator.resolvePrompt(currentOrder.id, isOrderConfirmationScreen)
        when (presentationType) {
            PostOrderPromptCoordinator.PromptType.NOTIFICATION_CONSENT -> {
                _actionBottomSheetUiModel.value =
                    actionBottomSheetUiModelFactory.createBottomSheet(
                        ActionBottomSheetType.PUSH_NOTIFICATION_CONSENT_ACTION,
                        ::dismissBottomSheetModal
                    )
                // The factory may return null. In that case no sheet is requested and no
                // consent-displayed or prompt-view events are sent.
                if (_actionBottomSheetUiModel.value != null) {
                    requestBottomSheetModal(ActionType.ActionBottomSheet)
                    if (_actionBottomSheetUiModel.value?.actionBottomSheetType ==
                        ActionBottomSheetType.PUSH_NOTIFICATION_CONSENT_ACTION
                    ) {
                        sendPushNotificationConsentScreenEvent()
                        pushNotificationTracker.trackPromptView(pushNotificationEventContextName)
                    }
                }
            }

            PostOrderPromptCoordinator.PromptType.IN_APP_REVIEW -> requestBottomSheetModal(ActionType.InAppReview)
            else -> Unit
        }
    }

    private suspend fun showReviewFormBottomSheet(
        showReviewForm: Boolean,
        fromLiveOrderNotification: Boolean,
    ) {
        if (!showReviewForm) return
        // Reading currentOrder before it is assigned would throw
        // UninitializedPropertyAccessException, so the form is skipped until an order has been
        // set.
        if (!::currentOrder.isInitialized) return
        if (!currentOrder.reviewInfo.canShowReviewForm) return
        // The feature flag only chooses which review form action is requested. The tracking below
        // is the same for both.
        val actionType = when (separateReviewScreenFeature.isFeatureEnabledSafe()) {
            true -> ActionType.SeparateOrderReviewForm
            false -> ActionType.OrderReviewForm
        }
        requestBottomSheetModal(actionType)
        reviewOrderTrackingEventLogger.trackReviewScreenViewed()
        reviewEventTracker.trackReviewEntrypoint(
            currentOrder.id,
            if (fromLiveOrderNotification) ReviewEntryPoint.LiveOrderNotification else ReviewEntryPoint.OrderDetails
        )
    }

    private fun signUpToBrandNewsletter(brand: Brand?) {
        // Fire-and-forget. The repository result is ignored, and the call is cancelled with
        // viewModelScope.
        viewModelScope.launch {
            ordersRepository.signUpToBrandNewsletter(brand)
        }
    }
}
