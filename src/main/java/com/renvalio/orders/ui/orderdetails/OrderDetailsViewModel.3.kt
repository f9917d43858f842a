/*
 * Holds the order-details screen state and exposes each value read-only. LiveData carries most
 * values, SingleLiveEvent carries one-shot events, and Compose State carries bottom-sheet models.
 * updateOrderDetailsBodySuccess builds or refreshes the body UI model from currentOrder and cached
 * fields: minutes to due date, chat info, top-up state, display ads and route. It wires click
 * callbacks that fill a bottom-sheet model and then request that sheet. currentOrder is lateinit
 * and must be assigned before any body update, or reading it throws. The order id is read once
 * from the SavedStateHandle key "orderId".
 */
package com.renvalio.orders.ui.orderdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.DisplayAds
import app.basket5.Order
import app.basket5.Route
import app.basket5.TopUpState
import app.countryorders.CountryOrdersConfig
import app.logging3.CrashLogger
import app.order.model.ActionType
import app.order.model.DorleNiaInfo
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.OrderCardType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsDialogUiModel
import app.orders.bottomsheet.DeliveryCodeSheetFactory
import kotlinx.coroutines.launch
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory
import orderevents.OrderDetailsEventTracker
import order.tracking.OrderTimeUtils

@Suppress(
    "TooManyFunctions",
)
class OrderDetailsViewModel @JvmOverloads constructor(
    private val orderProvider: OrderProvider,
    private val orderTimeUtils: OrderTimeUtils,
    private val orderRxProvider: OrderRxProvider,
    private val savedStateHandle: SavedStateHandle,
    private val isNotificationRequest: Boolean,
    private val invalidateNetworkCache: () -> Unit,
    private val analyticsTracker: AnalyticsTracker,
    private val reviewFormHelper: ReviewFormHelper,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val rxUtils: RxUtils,
    private val itemFactory: OrderDetailsItemsFactory,
    private val orderDetailsBodySuccessUiModelFactory: OrderDetailsBodySuccessUiModelFactory,
    private val informativeBottomSheetUiModelFactory: InformativeBottomSheetUiModelFactory,
    private val topUpMoreInfoBottomSheetUiModelFactory: TopUpMoreInfoBottomSheetUiModelFactory,
    private val deliveryCodeBottomSheetUiModelFactory: DeliveryCodeSheetFactory,
    private val countryConfig: CountryOrdersConfig,
    private val dorleNiaManager: CourierOrderChatManager,
    private val topUpManager: TopUpManager,
    private val displayAdsOrderRepository: DisplayAdsOrderRepository,
    private val crashLogger: CrashLogger,
    private val itemRepository: OrderDetailsItemRepository,
) : ViewModel() {

    /**
     * Starts with the make() header so observers get a value immediately instead of waiting for
     * data.
     */
    private val _orderDetailsHeaderUiModel = MutableLiveData(
        OrderDetailsHeaderUiModel.make()
    )

    private val _orderDetailsBodySuccessUiModel =
        MutableLiveData<OrderDetailsBodySuccessUiModel?>()

    /**
     * Read by every body rebuild and by the click callbacks. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentOrder: Order

    private var _orderRoute = MutableLiveData<Route?>()

    private var _retryUiModel = MutableLiveData(RetryUiModel())

    private val reOrderChangedDataMessageLiveData: MutableLiveData<String?> =
       SingleLiveEvent()

    private val onDialogSignedLiveData: MutableLiveData<Boolean?> =
       SingleLiveEvent()

    private val _displayAds = MutableLiveData<DisplayAds?>()

    private val _orderDetailsDialogUiModel = SingleLiveEvent<OrderDetailsDialogUiModel?>()

    private val _dorleNiaInfo = MutableLiveData<DorleNiaInfo?>()

    private val _topUpOrder = MutableLiveData<TopUpState?>()

    /**
     * Cached countdown values. The body rebuild prefers _minutesTillDueDate and only recomputes
     * from the due date when it is null.
     */
    private val _countdownDateTime = MutableLiveData<String?>()
    private val _minutesTillDueDate = MutableLiveData<Long?>()

    private val _requestBottomSheet = SingleLiveEvent<ActionType?>()

    private val _isMenuLoading = MutableLiveData<Boolean?>()

    private val _orderDetailsUiModel =
        MutableLiveData<OrderDetailsUiModel?>()

    private val _navigateUp = MutableLiveData<Boolean>()

    private val _changeTopBarColor = MutableLiveData<String>()

    /**
     * SavedStateHandle.get returns null when the key is absent, so orderId is nullable.
     */
    private val orderId = savedStateHandle.get<String>("orderId")

    private val actionTypeLiveData =
        MutableLiveData<ActionType?>()

    /**
     * The bottom-sheet models are Compose MutableState so composables read them directly. The
     * callbacks set them before asking for the sheet.
     */
    private val _informativeBottomSheetUiModel: MutableState<InformativeBottomSheetUiModel?> =
        mutableStateOf(null)

    private val _topUpOrderMoreInfoBottomSheetUiModel: MutableState<TopUpMoreInfoBottomSheetUiModel?> =
        mutableStateOf(null)

    private val _deliveryCodeBottomSheetUiModel: MutableState<DeliveryCodeBottomSheetUiModel?> =
        mutableStateOf(null)

    private var isInitialWebSocketOrderEmission = false

    val retryUiModel: LiveData<RetryUiModel>
        get() = _retryUiModel

    val isMenuLoading: LiveData<Boolean?>
        get() = _isMenuLoading

    val orderDetailsUiModel: LiveData<OrderDetailsUiModel?>
        get() = _orderDetailsUiModel

    val dialogData = MutableLiveData<DialogData?>()

    val summaryNotification = SingleLiveEvent<String?>()


    val navigateUp: LiveData<Boolean>
        get() = _navigateUp

    val changeTopBarColor: LiveData<String>
        get() = _changeTopBarColor

    val actionType: LiveData<ActionType?>
        get() = actionTypeLiveData

    val orderDetailsBodySuccessUiModel: LiveData<OrderDetailsBodySuccessUiModel?>
        get() = _orderDetailsBodySuccessUiModel

    val informativeBottomSheetUiModel: State<InformativeBottomSheetUiModel?>
        get() = _informativeBottomSheetUiModel

    val topUpOrderMoreInfoBottomSheetUiModel: State<TopUpMoreInfoBottomSheetUiModel?>
        get() = _topUpOrderMoreInfoBottomSheetUiModel

    val deliveryCodeBottomSheetUiModel: State<DeliveryCodeBottomSheetUiModel?>
        get() = _deliveryCodeBottomSheetUiModel

    /**
     * Runs in one of two modes chosen by updateType. TOP_UP_ORDER_COUNTDOWN_TIME and
     * TOP_UP_CAROUSEL_LOADING_STATE patch the current body. Every other type, for example a status
     * change, builds a new one.
     */
    private fun updateOrderDetailsBodySuccess(updateType: OrderCardType) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. The
        // cached fields are read when the coroutine runs, not when it is launched.
        viewModelScope.launch {
            // Top-up updates only refresh the existing body instead of rebuilding it
            val uiModel = if (updateType != OrderCardType.TOP_UP_ORDER_COUNTDOWN_TIME &&
                updateType != OrderCardType.TOP_UP_CAROUSEL_LOADING_STATE
            ) {
                // The arguments are snapshots of the cached LiveData values. A top-up that is not
                // TopUpState.Active is passed as null. The ads callback launches its own coroutine
                // to call loadDisplayAds, and the last callback clears the ads.
                orderDetailsBodySuccessUiModelFactory.create(
                    updateType,
                    currentOrder,
                    isOrderConfirmationScreen,
                    _minutesTillDueDate.value
                        ?: orderTimeUtils.minutesTillDueDate(currentOrder.statusInfo.currentDueDate),
                    _dorleNiaInfo.value,
                    _topUpOrder.value as? TopUpState.Active,
                    _displayAds.value,
                    { viewModelScope.launch { loadDisplayAds() } },
                    ::onDorleNiaClick,
                    _orderRoute.value,
                    { info ->
                        _informativeBottomSheetUiModel.value = informativeBottomSheetUiModelFactory.create(info)
                        // The sheet model is assigned first so that the requested sheet has
                        // content when it opens.
                        requestBottomSheetModal(ActionType.GarteRex)
                    },
                    {
                        // If the order has no delivery code, the click does nothing.
                        currentOrder.deliveryInfo.deliveryCode?.let { code ->
                            _deliveryCodeBottomSheetUiModel.value =
                                deliveryCodeBottomSheetUiModelFactory.create(code, currentOrder)
                            // Same order as the informative sheet: fill the model, then request
                            // ActionType.DeliveryCode.
                            requestBottomSheetModal(ActionType.DeliveryCode)
                        }
                    },
                    { shouldShowDialog(OrderDetailsDialogUiModel.DialogType.QR_CODE) },
                    {
                        (_topUpOrder.value as? TopUpState.Active)?.let { topUp ->
                            _topUpOrderMoreInfoBottomSheetUiModel.value =
                                topUpMoreInfoBottomSheetUiModelFactory.create(topUp.amount, ::onTopUpMoreInfoCtaClick)
                            // Only an Active top-up has an amount, so clicks in any other top-up
                            // state are ignored.
                            requestBottomSheetModal(ActionType.TopUpInfo)
                        }
                    },
                    {
                        (_topUpOrder.value as? TopUpState.Active)?.let { topUp ->
                            orderDetailsEventTracker.trackTopUpClicked(currentOrder, topUp)
                        }
                    },
                    { onRobotUnlock() },
                    { _displayAds.value = null },
                )
            } else {
                // Patching needs an existing body. If none has been built yet, uiModel is null and
                // nothing is posted. A missing menu-loading flag is treated as false.
                _orderDetailsBodySuccessUiModel.value?.let { current ->
                    orderDetailsBodySuccessUiModelFactory.update(
                        current,
                        _topUpOrder.value as? TopUpState.Active,
                        {
                            (_topUpOrder.value as? TopUpState.Active)?.let { topUp ->
                                _topUpOrderMoreInfoBottomSheetUiModel.value =
                                    topUpMoreInfoBottomSheetUiModelFactory.create(topUp.amount, ::onTopUpMoreInfoCtaClick)
                                // These callbacks repeat the create-path top-up callbacks so that
                                // the patched body still opens the info sheet and tracks clicks.
                                requestBottomSheetModal(ActionType.TopUpInfo)
                            }
                        },
                        {
                            (_topUpOrder.value as? TopUpState.Active)?.let { topUp ->
                                orderDetailsEventTracker.trackTopUpClicked(currentOrder, topUp)
                            }
                        },
                        _isMenuLoading.value ?: false,
                    )
                }
            }
            // postValue delivers the result asynchronously on the main thread. A null result
            // leaves the previous body in place.
            uiModel?.let { _orderDetailsBodySuccessUiModel.postValue(it) }
        }
    }

}
