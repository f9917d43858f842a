package com.renvalio.orders.ui.orderdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.order.model.ActionBottomSheetUiModel
import app.order.model.ActionType2
import app.order.model.DorleNiaInfo
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.NotificationType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsDialogUiModel
import app.order.model.OrderDetailsHeaderSuccessUiModel
import app.order.model.ReviewFormUiModel
import uimodel.ShareOrderButtonState
import app.order.model.SignUpContent
import app.order.model.TopUpMoreInfoBottomSheetUiModel
import app.order.model.TopUpUiState
import app.basket5.Order
import app.basket5.OrderMessage
import app.basket5.OrderStatus
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.basket5.TopUpState
import com.renvalio.experiment.fullstack.BrandMarketingFeature
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags
import com.renvalio.experiment.fullstack.OrdersTopUpFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingDelayFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingRetryLimitFeature
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import chatmodel.ChannelId
import app.chat.api.ChatRepository
import notifications.NotificationChannelStore
import app.dorlenia.ChatEngine2
import chatanalytics.DorleNiaEventTracker
import chatfeature.DorleNiaFeature
import app.auth.token.AuthUserProvider
import app.auth6.SessionProvider
import ordersapi.OrderGatewayApi
import app.orders.api.OrderFlowSource
import app.orders.api.OrderFlowUpdater
import app.orders.data.BrandRepository
import app.orders.data.OrderTrackingRepository
import app.orders.usecase.CreateTopUpOrderBasketUseCase
import app.features3.OrdersReviewEmojiDeliveryTimeRatingFeature
import app.features3.OrdersReviewSeparateScreenFeature
import app.features3.OrdersTopsortFeature
import app.features3.AfterOrderSharingFlag
import app.garrevik.EtaCountdownFeature
import app.lorrovia.LorroviaCampaignEvent
import app.lorrovia.LorroviaCampaignMapper
import app.ads.DisplayAds
import app.reorder4.ReorderValidation
import driver.DriverLocation
import order.tracking.OrderDueTimeCalculator
import order.tracking.OrderStatusChecker
import orders.map.GetOrderRouteUseCase
import orders.map.GetResolvedLocationUseCase
import orders.map.NotifyOrderUseCase
import orderevents.ShareOrderEventTracker
import orderevents.OrderDetailsEventTracker
import orderevents.ReviewEventTracker
import orderdetails.factory.OrderDetailsHeaderSuccessUiModelFactory
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory
import orderdetails.factory.ReviewFormUiModelFactory
import orderdetails.factory.OrderDialogFactory
import orderdetails.factory.OrderErrorUiModelFactory
import orderdetails.factory.BrandMarketingUiModelFactory
import app.orders.bottomsheet.PushNotificationConsentSheet
import app.orders.bottomsheet.InformativeSheetFactory
import app.orders.bottomsheet.DeliveryCodeSheetFactory
import topup.TopUpMinimumOrderFactory
import app.logging3.CrashLogger
import orders.tracking.feedback.WelvaVexLogger
import app.analytics2.BrandSignupTracker
import app.analytics2.NotificationConsentTracker
import app.analytics2.ReviewTracker
import app.order.tracking.OrderStatusTracker
import app.prompt.PostOrderPromptCoordinator
import plus.membership.PlusMembership
import app.membership.RefreshingPlusMembershipExperiment
import app.analytics.optin.PushNotificationTracker
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import evtevex.PostOrderTrackingContext

/**
 * orderId and isOrderConfirmationScreen are fixed for the life of this instance.
 * orderNotificationDebounce is passed in as a Long.
 */
class OrderDetailsViewModel(
    private val ordersRepository: OrderGatewayApi,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val orderNotificationWorkManager: LiveOrderNotificationWorkManager,
    private val brandSignupRepository: BrandRepository,
    private val authStateProvider: SessionProvider,
    private val driverLocationRepository: OrderTrackingRepository,
    private val dorleNiaEventRepository: OrderFlowSource,
    private val dorleNiaRepository: ChatRepository,
    private val getOrderRouteUseCase: GetOrderRouteUseCase,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val hasRouteMessageOnNotificationHistoryUseCase: NotifyOrderUseCase,
    private val dorleNiaUnreadMessageHandler: NotificationChannelStore,
    private val createTopUpOrderBasketUseCase: CreateTopUpOrderBasketUseCase,
    private val userCategoryUseCase: AuthUserProvider,
    private val orderTimeUtils: OrderDueTimeCalculator,
    private val orderDetailsHeaderSuccessUiModelFactory: OrderDetailsHeaderSuccessUiModelFactory,
    private val orderDetailsBodySuccessUiModelFactory: OrderDetailsBodySuccessUiModelFactory,
    private val reviewFormUiModelFactory: ReviewFormUiModelFactory,
    private val actionBottomSheetUiModelFactory: PushNotificationConsentSheet,
    private val informativeBottomSheetUiModelFactory: InformativeSheetFactory,
    private val deliveryCodeBottomSheetUiModelFactory: DeliveryCodeSheetFactory,
    private val topUpMoreInfoBottomSheetUiModelFactory: TopUpMinimumOrderFactory,
    private val orderDetailsDialogUiModelFactory: OrderDialogFactory,
    private val orderDetailsErrorUiModelFactory: OrderErrorUiModelFactory,
    private val brandSignupBannerUiModelFactory: BrandMarketingUiModelFactory,
    private val compositeDialogTriggerCalculator: PostOrderPromptCoordinator,
    private val orderStatusUtils: OrderStatusChecker,
    private val orderDetailsLorroviaDirector: LorroviaCampaignMapper,
    private val dorleNiaEngine: ChatEngine2,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val crashLogger: CrashLogger,
    private val ordersLogger: WelvaVexLogger,
    private val dorleNiaEventTracker: DorleNiaEventTracker,
    private val orderEngagementEventLogger: OrderStatusTracker,
    private val pushNotificationConsentEventLogger: NotificationConsentTracker,
    private val reviewOrderTrackingEventLogger: ReviewTracker,
    private val signupEventLogger: BrandSignupTracker,
    private val orderDetailsBrandSignupFeature: BrandMarketingFeature,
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
    private val emojiDeliveryTimeRatingFeature: OrdersReviewEmojiDeliveryTimeRatingFeature,
    private val reviewEventTracker: ReviewEventTracker,
    private val separateReviewScreenFeature: OrdersReviewSeparateScreenFeature,
    private val pushNotificationTracker: PushNotificationTracker,
    private val afterOrderSharingFeature: AfterOrderSharingFlag,
    private val shareOrderEventTracker: ShareOrderEventTracker,
    private val orderNotificationDebounce: Long,
    private val orderId: String,
    private val isOrderConfirmationScreen: Boolean
) : ViewModel() {

    // Null until a chat channel is known.
    private var _channelId: ChannelId? = null
    // Null until an order has been received.
    private var currentOrder: Order? = null
    private var notifiedUserWillingToChat = false
    // These job references are kept so that a running collection can be cancelled. Each one is
    // null while its work has not been started.
    private var orderNotificationsJob: Job? = null
    private var dorleNiaEventRepositoryJob: Job? = null
    private var dorleNiaUnreadMessageJob: Job? = null
    private var topUpOrderJob: Job? = null

    // Null until message updates are first recorded. Each type of order change maps to one Long
    // value.
    private var lastValidMessageUpdates: Map<OrderMessage.OrderChangedType, Long>? = null
    private var shouldRefreshToken = false
    private var trackViewedEvent = true

    // Has no initial value, so observers get no callback until the first order is set.
    private val _order = MutableLiveData<Order>()
    private val _orderStatus = MutableLiveData<OrderStatus>()

    private val _orderRoute = MutableLiveData<Route>()
    private val _hasRouteAvailable = MutableLiveData<Boolean>()
    private val _driverLocation = MutableLiveData<DriverLocation>()
    private val _driverLocationStatus = MutableLiveData<SubscriptionEvent>()
    private var driverLocationUpdateJob: Job? = null

    // Has no value until the top-up countdown first emits.
    private val _topUpOrderSecondsTillDueDate = MutableLiveData<Long>()
    private var countdownTopUpTimerJob: Job? = null

    // Has no value until the countdown first emits.
    private val _minutesTillDueDate = MutableLiveData<Long>()
    private var countdownTimerJob: Job? = null

    private val _dorleNiaInfo = MutableLiveData<DorleNiaInfo>()
    private val _dorleNiaUnreadMessage: LiveData<Int> = MutableLiveData<Int>()

    private val _topUpOrder = MutableLiveData<TopUpState>()

    private val _displayAds = MutableLiveData<DisplayAds>()

    // Starts false for each ViewModel instance. The value survives configuration changes because
    // the ViewModel does, but it resets when a new instance is created.
    private var hasRedirectedToDorleNiaAlready: Boolean by Delegates.observable(false) { _, _, _ -> }
    private var hasLoggedLiveOrderRedirectEventAlready: Boolean by Delegates.observable(false) { _, _, _ -> }

    // The feature flag is read once, when the ViewModel is built. A flag that changes later does
    // not affect this initial value.
    private val _isMenuLoading = MutableLiveData(ordersTopsortFeature.isEnabled())

    // A MediatorLiveData starts empty, so observers get nothing until a source is added and emits,
    // or until a value is set directly.
    private val _orderDetailsHeaderSuccessUiModel = MediatorLiveData<OrderDetailsHeaderSuccessUiModel>()
    val orderDetailsHeaderSuccessUiModel: LiveData<OrderDetailsHeaderSuccessUiModel> = _orderDetailsHeaderSuccessUiModel

    private val _orderDetailsBodySuccessUiModel = MediatorLiveData<OrderDetailsBodySuccessUiModel>()
    val orderDetailsBodySuccessUiModel: LiveData<OrderDetailsBodySuccessUiModel> = _orderDetailsBodySuccessUiModel

    private val _reviewFormUiModel = MediatorLiveData<ReviewFormUiModel>()
    val reviewFormUiModel: LiveData<ReviewFormUiModel> = _reviewFormUiModel

    // Starts as an empty list, so there are no survey events until one is added.
    private val _lorroviaEvent = mutableStateOf(listOf<LorroviaCampaignEvent>())
    val lorroviaEvent: State<List<LorroviaCampaignEvent>> = _lorroviaEvent

    // The bottom sheet factories are each called once at construction, and their result is the
    // state shown before any update.
    private val _actionBottomSheetUiModel: MutableState<ActionBottomSheetUiModel> = mutableStateOf(actionBottomSheetUiModelFactory.create())
    val actionBottomSheetUiModel: State<ActionBottomSheetUiModel> = _actionBottomSheetUiModel

    private val _informativeBottomSheetUiModel: MutableState<InformativeBottomSheetUiModel> = mutableStateOf(informativeBottomSheetUiModelFactory.create())
    val informativeBottomSheetUiModel: State<InformativeBottomSheetUiModel> = _informativeBottomSheetUiModel

    private val _deliveryCodeBottomSheetUiModel: MutableState<DeliveryCodeBottomSheetUiModel> = mutableStateOf(deliveryCodeBottomSheetUiModelFactory.create())
    val deliveryCodeBottomSheetUiModel: State<DeliveryCodeBottomSheetUiModel> = _deliveryCodeBottomSheetUiModel

    private val _topUpOrderMoreInfoBottomSheetUiModel: MutableState<TopUpMoreInfoBottomSheetUiModel> = mutableStateOf(topUpMoreInfoBottomSheetUiModelFactory.create())
    val topUpMoreInfoBottomSheetUiModel: State<TopUpMoreInfoBottomSheetUiModel> = _topUpOrderMoreInfoBottomSheetUiModel

    // NONE is the resting value, meaning no snackbar is shown.
    private val _shouldShowErrorSnackbar: MutableState<NotificationType> = mutableStateOf(NotificationType.NONE)
    val shouldShowErrorSnackbar: State<NotificationType> = _shouldShowErrorSnackbar

    // EMPTY is the initial dialog state before any dialog is chosen.
    private val _orderDetailsDialogUiModel = mutableStateOf(OrderDetailsDialogUiModel.EMPTY)
    private val orderDetailsDialogUiModel: State<OrderDetailsDialogUiModel> = _orderDetailsDialogUiModel

    // NONE is the initial value, before any bottom sheet type is chosen.
    private val _bottomSheetType = mutableStateOf(ActionType2.NONE)
    private val bottomSheetType: State<ActionType2> = _bottomSheetType

    // The screen starts in LOADING until order details arrive.
    private val _orderDetailsUiModel = mutableStateOf(TopUpUiState.LOADING)
    val orderDetailsUiModel: State<TopUpUiState> = _orderDetailsUiModel

    // Both progress flags start false, so no spinner is shown at first.
    private val _retryButtonProgress = mutableStateOf(false)
    val retryButtonProgress: State<Boolean> = _retryButtonProgress

    private val _isRefreshingOrderDetails = mutableStateOf(false)
    val isRefreshingOrderDetails: State<Boolean> = _isRefreshingOrderDetails

    private val _refreshOrderHistory = mutableStateOf(Unit)
    private val refreshOrderHistory: State<Unit> = _refreshOrderHistory

    private val _brandSignupBannerUiModel: MutableState<SignUpContent> = mutableStateOf(brandSignupBannerUiModelFactory.create())
    private val brandSignupBannerUiModel: State<SignUpContent> = _brandSignupBannerUiModel

    private val _brandSignupButtonProgress = mutableStateOf(false)
    private val brandSignupButtonProgress: State<Boolean> = _brandSignupButtonProgress

    // Null means there is no courier chat to open. A non-null String is the value passed to open
    // it.
    private val _openDorleNia = mutableStateOf<String?>(null)
    val openDorleNia: State<String?> = _openDorleNia

    // Starts false. Collectors always receive the current value right away.
    private val _isNewProgressStepperEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val isNewProgressStepperEnabled: StateFlow<Boolean> = _isNewProgressStepperEnabled

    // Channel() defaults to rendezvous capacity, so each share navigation value goes to exactly
    // one collector and is not replayed. A send suspends until the screen collects it, and a
    // collector that starts later or is recreated does not see earlier values.
    private val _shareOrderNavigationEvent = Channel<String>()
    val shareOrderNavigationEvent: Flow<String> = _shareOrderNavigationEvent.receiveAsFlow()

    // A StateFlow always holds a value and replays the latest one to new collectors. Assigning a
    // value equal to the current one emits nothing, so the context has to change to be seen again.
    private val _postOrderTrackingContext = MutableStateFlow(PostOrderTrackingContext())
    val postOrderTrackingContext: StateFlow<PostOrderTrackingContext> = _postOrderTrackingContext

    // Starts from a default-constructed state. Like any StateFlow, an update that equals the
    // current value is dropped.
    private val _shareOrderButtonState = MutableStateFlow<ShareOrderButtonState>(ShareOrderButtonState())

    // Written only here. Consumers read the value through the read-only reorderData.
    private val _reorderData = MutableLiveData<ReorderValidation>()
    val reorderData: LiveData<ReorderValidation> = _reorderData
}
