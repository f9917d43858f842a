package com.renvalio.orders.ui.orderdetails

import app.ads.DisplayAds
import app.analytics2.BrandSignupTracker
import app.analytics2.NotificationConsentTracker
import app.analytics2.ReviewTracker
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.auth6.SessionProvider
import app.orders.bottomsheet.DeliveryCodeSheetFactory
import app.orders.bottomsheet.InformativeSheetFactory
import app.orders.bottomsheet.PushNotificationConsentSheet
import app.chat.api.ChatRepository
import chatengine.DorleNiaEngine
import chatevents.CourierChatEventTracker
import chatfeature.DorleNiaFeature
import checkout.CheckoutPayment
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.renvalio.experiment.fullstack.BrandMarketingFeature
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import com.renvalio.experiment.fullstack.OrdersTopUpFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingDelayFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingRetryLimitFeature
import app.prompt.PostOrderPromptCoordinator
import driver.DriverLocation
import app.order.tracking.OrderStatusTracker
import app.garrevik.EtaCountdownFeature
import orderdetails.factory.BrandMarketingUiModelFactory
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory
import orderdetails.factory.OrderDetailsHeaderSuccessUiModelFactory
import orderdetails.factory.OrderDialogFactory
import orderdetails.factory.OrderErrorUiModelFactory
import orderdetails.factory.ReviewFormUiModelFactory
import app.features3.AfterOrderSharingFlag
import app.features3.OrdersReviewEmojiDeliveryTimeRatingFeature
import app.features3.OrdersReviewSeparateScreenFeature
import app.features3.OrdersTopsortFeature
import app.lorrovia.LorroviaCampaignMapper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.logging3.CrashLogger
import app.membership.RefreshingPlusMembershipExperiment
import app.basket5.Order
import app.basket5.OrderMessage
import app.basket5.OrderStatus
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.basket5.TopUpState
import app.analytics.optin.PushNotificationTracker
import orderevents.OrderDetailsEventTracker
import orderevents.ReviewEventTracker
import orderevents.ShareOrderEventTracker
import app.orders.api.OrderApi
import app.orders.api.OrderFlowSource
import app.orders.api.OrderFlowUpdater
import orders.tracking.feedback.WelvaVexLogger
import order.tracking.OrderDueTimeCalculator
import order.tracking.OrderStatusChecker
import app.orders.data.BrandRepository
import app.orders.data.OrderTrackingRepository
import plus.membership.PlusMembership
import orders.map.GetOrderRouteUseCase
import orders.map.GetResolvedLocationUseCase
import orders.map.NotifyOrderUseCase
import savedstate.SavedStateDelegate
import app.orders.usecase.CreateTopUpOrderBasketUseCase
import topup.TopUpMinimumOrderFactory
import uimodel.ActionType
import app.order.model.DorleNiaInfo
import app.order.model.LoadState
import app.order.model.NotificationType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsHeaderSuccessUiModel
import app.order.model.ReviewFormUiModel
import app.order.model.TopUpUiState
import notifications.NotificationChannelStore

/**
 * Loads details for orderId as soon as it is constructed. isOrderConfirmationScreen is fixed for
 * the lifetime of the instance.
 */
class OrderDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    newProgressStepperFeature: NewProgressStepperFeature,
    private val authStateProvider: SessionProvider,
    internal val brandSignupRepository: BrandRepository,
    internal val driverLocationRepository: OrderTrackingRepository,
    internal val ordersRepository: OrderApi,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val dorleNiaEventRepository: OrderFlowSource,
    private val dorleNiaRepository: ChatRepository,
    private val getOrderRouteUseCase: GetOrderRouteUseCase,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val hasRouteMessageOnNotificationHistoryUseCase: NotifyOrderUseCase,
    private val dorleNiaUnreadMessageHandler: NotificationChannelStore,
    private val createTopUpOrderBasketUseCase: CreateTopUpOrderBasketUseCase,
    private val userCategoryUseCase: CheckoutPayment,
    internal val orderTimeUtils: OrderDueTimeCalculator,
    private val orderDetailsHeaderSuccessUiModelFactory: OrderDetailsHeaderSuccessUiModelFactory,
    internal val orderDetailsBodySuccessUiModelFactory: OrderDetailsBodySuccessUiModelFactory,
    private val reviewFormUiModelFactory: ReviewFormUiModelFactory,
    private val actionBottomSheetUiModelFactory: PushNotificationConsentSheet,
    internal val informativeBottomSheetUiModelFactory: InformativeSheetFactory,
    internal val deliveryCodeBottomSheetUiModelFactory: DeliveryCodeSheetFactory,
    internal val topUpMoreInfoBottomSheetUiModelFactory: TopUpMinimumOrderFactory,
    private val orderDetailsDialogUiModelFactory: OrderDialogFactory,
    internal val orderDetailsErrorUiModelFactory: OrderErrorUiModelFactory,
    internal val brandSignupBannerUiModelFactory: BrandMarketingUiModelFactory,
    private val compositeDialogTriggerCalculator: PostOrderPromptCoordinator,
    private val orderStatusUtils: OrderStatusChecker,
    private val orderDetailsLorroviaDirector: LorroviaCampaignMapper,
    private val dorleNiaEngine: DorleNiaEngine,
    internal val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val crashLogger: CrashLogger,
    private val ordersLogger: WelvaVexLogger,
    private val dorleNiaEventTracker: CourierChatEventTracker,
    private val orderEngagementEventLogger: OrderStatusTracker,
    private val pushNotificationConsentEventLogger: NotificationConsentTracker,
    internal val reviewOrderTrackingEventLogger: ReviewTracker,
    internal val signupEventLogger: BrandSignupTracker,
    internal val orderDetailsBrandSignupFeature: BrandMarketingFeature,
    private val dorleNiaFeature: DorleNiaFeature,
    private val dorleNiaExtensionFeature: DorleNiaExtensionFeatureFlags,
    private val dorleNiaHistoryFeature: DorleNiaHistoryFeatureFlags,
    private val etaCountdownFeature: EtaCountdownFeature,
    private val ordersTopUpFeature: OrdersTopUpFeature,
    private val ordersTopUpPollingDelayFeature: OrdersTopUpPollingDelayFeature,
    private val ordersTopUpPollingRetryLimitFeature: OrdersTopUpPollingRetryLimitFeature,
    private val ordersTopsortFeature: OrdersTopsortFeature,
    private val orderDetailsNavigator: OrderDetailsNavigation,
    private val plusMembership: PlusMembership,
    private val plusMembershipRefreshFeature: RefreshingPlusMembershipExperiment,
    private val orderNotificationWorkManager: LiveOrderNotificationWorkManager,
    private val emojiDeliveryTimeRatingFeature: OrdersReviewEmojiDeliveryTimeRatingFeature,
    internal val reviewEventTracker: ReviewEventTracker,
    internal val separateReviewScreenFeature: OrdersReviewSeparateScreenFeature,
    private val pushNotificationTracker: PushNotificationTracker,
    private val afterOrderSharingFeature: AfterOrderSharingFlag,
    private val shareOrderEventTracker: ShareOrderEventTracker,
    private val orderNotificationDebounce: Long,
    internal val orderId: String,
    internal val isOrderConfirmationScreen: Boolean,
) : ViewModel() {

    // Holds one Long per change type. A second value for the same type replaces the earlier one.
    private var lastValidMessageUpdates: Map<OrderMessage.OrderChangedType, Long> = mutableMapOf()

    // Starts true. It is a plain field rather than a saved-state entry, so unlike the two flags
    // below it resets after process recreation.
    private var trackViewedEvent = true

    // These sources start with no value. A mediator callback for one of them fires only after its
    // first setValue or postValue. A single update to _order reaches the header, body and review
    // form mediators.
    internal val _order = MutableLiveData<Order>()
    private val _orderStatus = MutableLiveData<OrderStatus>()
    internal val _orderRoute = MutableLiveData<Route>()
    private val _hasRouteAvailable = MutableLiveData<Boolean>()
    internal val _driverLocation = MutableLiveData<DriverLocation>()
    internal val _driverLocationStatus = MutableLiveData<SubscriptionEvent>()
    private val _topUpOrderSecondsTillDueDate = MutableLiveData<Long>()
    internal val _minutesTillDueDate = MutableLiveData<Long>()
    // Seeded with an empty DorleNiaInfo, so the body mediator receives it as soon as it becomes
    // active, without waiting for chat data.
    internal val _dorleNiaInfo = MutableLiveData(DorleNiaInfo())
    // asLiveData collects the unread-count flow only while the LiveData has an active observer.
    // Here that observer is the body mediator, so the count updates only while the body model is
    // observed.
    private val _dorleNiaUnreadMessage: LiveData<Int> =
        dorleNiaUnreadMessageHandler.getUnreadConversations().asLiveData()
    internal val _topUpOrder = MutableLiveData<TopUpState>()
    internal val _displayAds = MutableLiveData<DisplayAds>()

    // Backed by the saved state handle so the flags survive process recreation
    private var hasRedirectedToDorleNiaAlready: Boolean by SavedStateDelegate(savedStateHandle, false)

    // Defaults to false for a fresh screen. A restored process keeps the stored value, so the
    // redirect event is not logged a second time.
    private var hasLoggedLiveOrderRedirectEventAlready: Boolean by SavedStateDelegate(savedStateHandle, false)

    internal val _isMenuLoading = MutableLiveData(false)

    // Starts from an empty header model, so observers get a non-null value before any source has
    // emitted. Each source callback runs only while this mediator itself is active.
    internal val _orderDetailsHeaderSuccessUiModel = MediatorLiveData(OrderDetailsHeaderSuccessUiModel()).apply {
        addSource(_order) { order ->
            onHeaderOrderChanged(order)
        }
        addSource(_orderStatus) { orderStatus ->
            onHeaderOrderStatusChanged(orderStatus)
        }
        addSource(_orderRoute) { route ->
            onHeaderOrderRouteChanged(route)
        }
        addSource(_hasRouteAvailable) { hasRouteAvailable ->
            onHeaderRouteAvailabilityChanged(hasRouteAvailable)
        }
        addSource(_driverLocation) { driverLocation ->
            onHeaderDriverLocationChanged(driverLocation)
        }
        addSource(_driverLocationStatus) { driverLocationStatus ->
            onHeaderDriverLocationStatusChanged(driverLocationStatus)
        }
    }
    private val orderDetailsHeaderSuccessUiModel: LiveData<OrderDetailsHeaderSuccessUiModel> = _orderDetailsHeaderSuccessUiModel

    // Nine sources feed one body model. Each callback receives only the source that changed, so
    // any cross-source state has to come from the current model value.
    internal val _orderDetailsBodySuccessUiModel = MediatorLiveData(OrderDetailsBodySuccessUiModel()).apply {
        addSource(_order) { order ->
            onBodyOrderChanged(order)
        }
        addSource(_orderStatus) { orderStatus ->
            onBodyOrderStatusChanged(orderStatus)
        }
        addSource(_minutesTillDueDate) { minutesTillDueDate ->
            onBodyMinutesTillDueDateChanged(minutesTillDueDate)
        }
        addSource(_topUpOrder) { topUpOrder ->
            onBodyTopUpOrderChanged(topUpOrder)
        }
        addSource(_topUpOrderSecondsTillDueDate) { topUpOrderSecondsTillDueDate ->
            onBodyTopUpOrderSecondsTillDueDateChanged(topUpOrderSecondsTillDueDate)
        }
        addSource(_displayAds) { displayAds ->
            onBodyDisplayAdsChanged(displayAds)
        }
        addSource(_dorleNiaInfo) { dorleNiaInfo ->
            onBodyDorleNiaInfoChanged(dorleNiaInfo)
        }
        addSource(_dorleNiaUnreadMessage) { dorleNiaUnreadMessage ->
            onBodyDorleNiaUnreadMessageChanged(dorleNiaUnreadMessage)
        }
        addSource(_isMenuLoading) { isMenuLoading ->
            onBodyMenuLoadingChanged(isMenuLoading)
        }
    }
    private val orderDetailsBodySuccessUiModel: LiveData<OrderDetailsBodySuccessUiModel> = _orderDetailsBodySuccessUiModel

    // Rebuilt only from _order. Status, route and chat changes do not reach the review form.
    private val _reviewFormUiModel = MediatorLiveData(ReviewFormUiModel()).apply {
        addSource(_order) { order ->
            onReviewFormOrderChanged(order)
        }
    }
    private val reviewFormUiModel: LiveData<ReviewFormUiModel> = _reviewFormUiModel

    // A null value means no Lorrovia event is pending. The same null-as-nothing-shown rule applies
    // to the bottom sheet and dialog states below.
    private val _lorroviaEvent = mutableStateOf<LorroviaEvent?>(null)
    val lorroviaEvent: State<LorroviaEvent?> = _lorroviaEvent

    internal val _actionBottomSheetUiModel = mutableStateOf<ActionBottomSheetUiModel?>(null)
    val actionBottomSheetUiModel: State<ActionBottomSheetUiModel?> = _actionBottomSheetUiModel

    internal val _informativeBottomSheetUiModel = mutableStateOf<InformativeBottomSheetUiModel?>(null)
    val informativeBottomSheetUiModel: State<InformativeBottomSheetUiModel?> = _informativeBottomSheetUiModel

    internal val _deliveryCodeBottomSheetUiModel = mutableStateOf<DeliveryCodeBottomSheetUiModel?>(null)
    val deliveryCodeBottomSheetUiModel: State<DeliveryCodeBottomSheetUiModel?> = _deliveryCodeBottomSheetUiModel

    internal val _topUpOrderMoreInfoBottomSheetUiModel = mutableStateOf<TopUpMoreInfoBottomSheetUiModel?>(null)
    val topUpMoreInfoBottomSheetUiModel: State<TopUpMoreInfoBottomSheetUiModel?> = _topUpOrderMoreInfoBottomSheetUiModel

    // NONE means no snackbar is shown.
    private val _shouldShowErrorSnackbar = mutableStateOf(NotificationType.NONE)
    val shouldShowErrorSnackbar: State<NotificationType> = _shouldShowErrorSnackbar

    private val _orderDetailsDialogUiModel = mutableStateOf<OrderDetailsDialogUiModel?>(null)
    val orderDetailsDialogUiModel: State<OrderDetailsDialogUiModel?> = _orderDetailsDialogUiModel

    private val _bottomSheetType = mutableStateOf<ActionType>(ActionType.Nothing)
    val bottomSheetType: State<ActionType?> = _bottomSheetType

    // Starts as Loading, so the first frame shows a loading state before loadOrderDetails reports
    // a result.
    private val _orderDetailsUiModel = mutableStateOf<TopUpUiState?>(TopUpUiState.Loading)
    val orderDetailsUiModel: State<TopUpUiState?> = _orderDetailsUiModel

    private var _retryButtonProgress = mutableStateOf(false)
    val retryButtonProgress: State<Boolean> = _retryButtonProgress

    private val _isRefreshingOrderDetails = mutableStateOf(false)
    val isRefreshingOrderDetails: State<Boolean> = _isRefreshingOrderDetails

    // Null means no refresh request has been made yet. True and false carry the requested value.
    private val _refreshOrderHistory = mutableStateOf<Boolean?>(null)
    val refreshOrderHistory: State<Boolean?> = _refreshOrderHistory

    private val _brandSignupBannerUiModel = mutableStateOf<BrandSignupBannerUiModel?>(null)
    val brandSignupBannerUiModel: State<BrandSignupBannerUiModel?> = _brandSignupBannerUiModel

    private var _brandSignupButtonProgress = mutableStateOf(false)
    val brandSignupButtonProgress: State<Boolean> = _brandSignupButtonProgress

    private val _openDorleNia = mutableStateOf<DorleNiaEvent?>(null)
    internal val openDorleNia: State<DorleNiaEvent?> = _openDorleNia

    // The feature flag is read once, at construction. A later flag change is not seen by this
    // instance.
    private val _isNewProgressStepperEnabled = MutableStateFlow(newProgressStepperFeature.isFeatureEnabled())
    val isNewProgressStepperEnabled = _isNewProgressStepperEnabled.asStateFlow()

    // For controlling share order navigation events
    private val _shareOrderNavigationEvent = Channel<Boolean>()
    // The Channel has no buffer, so send suspends until a collector takes the value. receiveAsFlow
    // hands each value to only one collector and never replays it, so a collector that subscribes
    // late misses earlier events.
    val shareOrderNavigationEvent = _shareOrderNavigationEvent.receiveAsFlow()
    // Null until a post-order tracking context has been set.
    private val _postOrderTrackingContext = MutableStateFlow<PostOrderTrackingContext?>(null)
    val postOrderTrackingContext = _postOrderTrackingContext.asStateFlow()
    private val _shareOrderButtonState = MutableStateFlow(LoadState.Idle)
    // Starts with no value, and null is also a valid emitted value.
    private val _reorderData = MutableLiveData<ReOrderData?>()
    val reorderData: LiveData<ReOrderData?> = _reorderData

    init {
        // Runs during construction, so every property this load touches must be declared above
        // this block. Kotlin initialises properties and init blocks in source order, and a
        // property declared further down would still be uninitialised here.
        loadOrderDetails()
    }
}
