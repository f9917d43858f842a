package com.renvalio.orders.ui.orderdetails

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dorlenia.analytics.DorleNiaEventData
import courierchatengine.DorleNiaEngine
import courierchatfeature.DorleNiaFeature
import courierchattracking.DorleNiaEventTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.orders.data.OrderTrackingRepository
import app.lorrovia.LorroviaCampaignEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import evtevex.PostOrderTrackingContext
import app.basket5.Order
import app.basket5.TopUpState
import app.order.model.ActionBottomSheetUiModel
import orderdetailsui.ActionType
import orderdetailsui.BrandSignupBannerUiModel
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.LoadState
import app.order.model.NotificationType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsDialogUiModel
import app.order.model.OrderDetailsHeaderSuccessUiModel
import orderdetailsui.OrderDetailsUiModel
import app.order.model.ReviewFormUiModel
import app.order.model.TopUpMoreInfoBottomSheetUiModel
import orderevents.OrderDetailsEventTracker
import orderevents.ReviewEventTracker
import orders.map.GetResolvedLocationUseCase
import orders.tracking.feedback.WelvaVexLogger
import app.reorder4.ReorderValidation
import result.Result as Result2
import result.error
import result.mapError
import result.success
import app.orders.usecase.CreateTopUpOrderBasketUseCase

class OrderDetailsViewModel @AssistedInject constructor(
    @Assisted private val orderId: String,
    @Assisted isOrderConfirmation: Boolean,
    private val orderDetailsNavigator: OrderDetailsNavigation,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val driverLocationRepository: OrderTrackingRepository,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val ordersLogger: WelvaVexLogger,
    private val reviewEventTracker: ReviewEventTracker,
    private val dorleNiaFeature: DorleNiaFeature,
    private val dorleNiaEventTracker: DorleNiaEventTracker,
    private val createTopUpOrderBasketUseCase: CreateTopUpOrderBasketUseCase,
    private val dorleNiaEngine: DorleNiaEngine
) : ViewModel() {

    private var dorleNiaEventRepositoryJob: Job? = null
    private lateinit var currentOrder: Order
    private var driverLocationUpdateJob: Job? = null
    private var orderNotificationsJob: Job? = null

    private val _order = MutableLiveData<Order>()
    private val _topUpOrder = MutableLiveData<TopUpState>()
    private val _isMenuLoading = MutableLiveData<Boolean>()

    /**
     * Public properties use read-only types, so the screen can only observe them.
     */
    val orderDetailsHeaderSuccessUiModel: LiveData<OrderDetailsHeaderSuccessUiModel> = MutableLiveData()
    val orderDetailsBodySuccessUiModel: LiveData<OrderDetailsBodySuccessUiModel> = MutableLiveData()
    val reviewFormUiModel: LiveData<ReviewFormUiModel> = MutableLiveData()
    val lorroviaEvent: State<List<LorroviaCampaignEvent>> = mutableStateOf(emptyList())
    val actionBottomSheetUiModel: State<ActionBottomSheetUiModel?> = mutableStateOf(null)
    val informativeBottomSheetUiModel: State<InformativeBottomSheetUiModel?> = mutableStateOf(null)
    val deliveryCodeBottomSheetUiModel: State<DeliveryCodeBottomSheetUiModel?> = mutableStateOf(null)
    val topUpMoreInfoBottomSheetUiModel: State<TopUpMoreInfoBottomSheetUiModel?> = mutableStateOf(null)
    val shouldShowErrorSnackbar: State<NotificationType?> = mutableStateOf(null)
    val orderDetailsDialogUiModel: State<OrderDetailsDialogUiModel?> = mutableStateOf(null)
    /**
     * ActionType.Nothing means no bottom sheet is shown; dismissBottomSheetModal resets to it.
     */
    private val _bottomSheetType: MutableState<ActionType> = mutableStateOf(ActionType.Nothing)
    val bottomSheetType: State<ActionType> = _bottomSheetType
    val orderDetailsUiModel: State<OrderDetailsUiModel?> = mutableStateOf(null)
    val retryButtonProgress: State<Boolean> = mutableStateOf(false)
    val isRefreshingOrderDetails: State<Boolean> = mutableStateOf(false)
    val refreshOrderHistory: State<Unit?> = mutableStateOf(null)
    val brandSignupBannerUiModel: State<BrandSignupBannerUiModel?> = mutableStateOf(null)
    val brandSignupButtonProgress: State<Boolean> = mutableStateOf(false)
    val openDorleNia: State<String?> = mutableStateOf(null)
    val isNewProgressStepperEnabled: StateFlow<Boolean> = MutableStateFlow(false)
    val shareOrderNavigationEvent: SharedFlow<String> = MutableSharedFlow()
    val postOrderTrackingContext: StateFlow<PostOrderTrackingContext?> = MutableStateFlow(null)
    private val _shareOrderButtonState: MutableStateFlow<LoadState> = MutableStateFlow<LoadState>(LoadState.Idle)
    val reorderData: LiveData<ReorderValidation> = MutableLiveData()

    fun onPageOpened(
        showReviewForm: Boolean,
        chatId: String?,
        fromLiveOrderNotification: Boolean
    ) {
        // Page open always forces a refresh rather than reusing any cached details.
        refreshOrderDetails(
            force = true,
            showReviewForm = showReviewForm,
            chatId = chatId,
            fromLiveOrderNotification = fromLiveOrderNotification
        )
    }

    fun onPageClosed() {
        refreshAuthToken()
    }

    fun dismissBottomSheetModal() {
        _bottomSheetType.value = ActionType.Nothing
    }

    fun onOrderReviewFormBottomSheetDismiss() {
        reviewEventTracker.trackReviewStarted(orderId)
    }

    fun onShareIntentFired() {
        // Resets the share button to Idle after the share intent has fired.
        _shareOrderButtonState.value = LoadState.Idle
    }

    fun logNegativeBottomPadding(
        sheetVisibleHeightDp: Dp,
        sheetVisibleHeightPx: Float,
        layoutHeight: Int,
        offset: Float
    ) {
        ordersLogger.logNegativeSheetPadding(
            sheetVisibleHeightDp,
            sheetVisibleHeightPx,
            layoutHeight,
            offset
        )
    }

    fun navigateToDorleNia(channelUrl: String, context: Context) {
        viewModelScope.launch {
            if (dorleNiaFeature.isEnabled()) {
                val bundle = Bundle()
                // Reads currentOrder, which is lateinit; calling this before it is assigned throws
                // UninitializedPropertyAccessException. The email is passed through hashEmail
                // before it goes into the extras.
                bundle.putParcelable(
                    COURIER_CHAT_EVENT_DATA,
                    DorleNiaEventData(
                        orderId,
                        currentOrder.paymentInfo.totals.totalToPay,
                        currentOrder.timestamp,
                        dorleNiaEventTracker.hashEmail(currentOrder.consumerInfo.email)
                    )
                )
                // On success the engine returns the value to start as an activity; an error, like
                // a disabled feature, only shows the courier chat snackbar.
                when (val channelResult = dorleNiaEngine.openChannel(url = channelUrl, context, extras = bundle)) {
                    is Result2.Error -> {
                        shouldShowErrorSnackbar(NotificationType.COURIER_CHAT)
                    }
                    is Result2.Success -> {
                        // Launch failures are turned into an error result, so a failing
                        // startActivity shows the same snackbar as a failed channel open instead
                        // of throwing out of the coroutine. mapError is used only for that side
                        // effect.
                        val startResult = try {
                            context.startActivity(channelResult.value)
                            success(Unit)
                        } catch (e: Throwable) {
                            error(e)
                        }
                        startResult.mapError {
                            shouldShowErrorSnackbar(NotificationType.COURIER_CHAT)
                        }
                    }
                }
            } else {
                shouldShowErrorSnackbar(NotificationType.COURIER_CHAT)
            }
        }
    }

    fun navigateToMenu(context: Context, partnerId: String) {
        viewModelScope.launch {
            // Returns without any visible change when no order is loaded, the top-up state is not
            // TopUpInformation, or no partner has the given id. The loading flag is set only after
            // all three checks pass.
            val order = _order.value ?: return@launch
            val resolvedLocation = getResolvedLocationUseCase(order)
            val availablePartners =
                (_topUpOrder.value as? TopUpState.TopUpInformation)?.partners ?: return@launch
            val targetPartner =
                availablePartners.firstOrNull { it.partnerId == partnerId } ?: return@launch

            _isMenuLoading.value = true
            // Tracked before the basket is created, so the tap is recorded even when creation
            // fails.
            orderDetailsEventTracker.trackTopUpPartner(
                order = currentOrder,
                partner = targetPartner
            )

            // Both branches clear the loading flag, so it cannot stay true once the call returns.
            // Only success opens the partner map, using the location resolved above.
            when (createTopUpOrderBasketUseCase.createTopUpBasket(order.id, targetPartner.partnerId)) {
                is Result2.Error -> {
                    _isMenuLoading.value = false
                }
                is Result2.Success -> {
                    _isMenuLoading.value = false
                    orderDetailsNavigator.openPartnerMap(
                        context,
                        targetPartner,
                        resolvedLocation
                    )
                }
            }
        }
    }

    override fun onCleared() {
        viewModelScope.launch { driverLocationRepository.startTracking() }
        // Each job may still be null if it never started; the safe calls make cancelling it a
        // no-op then.
        dorleNiaEventRepositoryJob?.cancel()
        orderNotificationsJob?.cancel()
        driverLocationUpdateJob?.cancel()
    }

    /**
     * orderId and isOrderConfirmation are given per screen at creation; Dagger supplies every
     * other constructor argument.
     */
    @AssistedFactory
    interface OrderDetailsViewModelFactory {

        fun create(
            orderId: String,
            isOrderConfirmation: Boolean
        ): OrderDetailsViewModel
    }

    companion object {
        /**
         * Extras key for the courier chat analytics data; whatever reads the extras must use the
         * same string.
         */
        private const val COURIER_CHAT_EVENT_DATA = "dorleNia_event_data"
    }
}
