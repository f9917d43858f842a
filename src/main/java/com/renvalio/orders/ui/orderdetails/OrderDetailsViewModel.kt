/*
 * Holds the state of an order details screen for one order id and keeps it current: the init block
 * loads the order, and each successful load starts or restarts subscriptions to order
 * notifications, driver locations and chat events, along with top-up polling and minute and second
 * countdowns. Raw values go into MutableLiveData sources, and three MediatorLiveData models
 * (header, body, review form) rebuild through factories whenever a source changes, with header and
 * body rebuilds tagged by the OrderCardType of that source. One-off UI such as bottom sheets,
 * dialogs and snackbars lives in Compose State, and requestBottomSheetModal guards a single bottom
 * sheet slot. Most methods read the lateinit currentOrder, so they rely on a successful load
 * having run first, and refreshes cancel and join the subscription jobs before loading again.
 */
package com.renvalio.orders.ui.orderdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import driver.DriverLocation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.basket5.OrderMessage
import app.basket5.SubscriptionEvent
import result.Result as Result2
import app.analytics.events2.ReviewEntryPoint
import app.order.model.OrderDetailsHeaderSuccessUiModel
import app.order.model.TopUpUiState
import kotlinx.coroutines.joinAll
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.order.model.ActionBottomSheetUiModel
import app.order.model.DorleNiaInfo
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.NotificationType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsDialogUiModel
import app.order.model.ReviewFormUiModel
import app.order.model.SignUpContent
import app.order.model.TopUpMoreInfoBottomSheetUiModel
import app.basket5.Order
import app.basket5.Route
import app.basket5.TopUpState
import com.renvalio.experiment.fullstack.BrandMarketingFeature
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags
import com.renvalio.experiment.fullstack.OrdersTopUpFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingDelayFeature
import com.renvalio.experiment.fullstack.OrdersTopUpPollingRetryLimitFeature
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import app.chat.api.ChatRepository
import notifications.NotificationChannelStore
import app.dorlenia.ChatEngine2
import app.dorlenia.analytics.DorleNiaEventTracker
import app.auth.token.AuthUserProvider
import app.auth6.SessionProvider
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
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import kotlinx.coroutines.flow.asStateFlow
import app.orders.api.OrderApi
import app.savedstate.SavedStateHandleDelegate
import app.order.model.ActionType
import app.order.model.LoadState
import dorlenia.DorleNiaFeature
import app.chat2.StartChat
import app.order.model.FormEntryPoint
import app.order.model.OrderCardType
import app.basket5.RestaurantInfo2
import app.analytics.optin.OptInPlacement
import kotlin.math.abs
import result.Result
import result.map
import result.mapError
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import app.chat2.DorleNiaViewType
import com.renvalio.experiment.fullstack.OrdersTopUpFeature.OrdersTopUpVariant.DISABLED
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.basket5.DorleNiaMessage
import app.basket5.DorleNiaMessage.ChatChangeType.CHAT_MESSAGE
import app.basket5.DorleNiaMessage.ChatChangeType.CHAT_STATUS
import app.basket5.DorleNiaMessageStatusUpdated
import app.basket5.OrderMessage.OrderChangedType
import app.basket5.TopUpState.TopUpInformation
import order.tracking.isNewUpdate
import app.auth.token.AuthenticatedUser.GuestUser
import app.basket5.OrderStatusInfo
import kotlinx.coroutines.flow.debounce
import androidx.compose.runtime.internal.StabilityInferred
import plus.membership.MembershipState
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager.LiveOrderNotificationMessage
import app.order.codes.OrderStatus
import app.order.model.ActionBottomSheetUiModel.ActionBottomSheetType
import app.order.model.Brand
import androidx.annotation.VisibleForTesting
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import orderevents.ReviewType
import orders.tracking.feedback.DeliveryFeedback
import orders.tracking.feedback.DeliveryFeedback.Comment
import orders.tracking.feedback.DeliveryFeedback.EmojiDeliveryRating
import orders.tracking.feedback.DeliveryFeedback.FoodQuality
import orders.tracking.feedback.DeliveryFeedback.StarDeliveryRating
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.unit.Dp
import dorlenia.analytics.DorleNiaEventData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import result.error
import result.success
import result.fold
import app.analytics.optin.OptInChoice
import app.order.model.StatusUiModel
import app.order.ui.reset

/**
 * Hilt creates it through the assisted Factory: the caller passes orderId and
 * isOrderConfirmationScreen, and every other argument is injected. orderNotificationDebounce is
 * the millisecond window handed to debounce on the order notification flow.
 */
@HiltViewModel(assistedFactory = OrderDetailsViewModel.Factory::class)
internal class OrderDetailsViewModel @AssistedInject constructor(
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
    private val userCategoryUseCase: AuthUserProvider,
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
    private val dorleNiaEngine: ChatEngine2,
    internal val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val crashLogger: CrashLogger,
    private val ordersLogger: WelvaVexLogger,
    private val dorleNiaEventTracker: DorleNiaEventTracker,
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
    @Assisted("orderId") internal val orderId: String,
    @Assisted("isOrderConfirmation") internal val isOrderConfirmationScreen: Boolean,
) : ViewModel() {

    // Last accepted time token for each order change type. handleOrderMessageUpdate hands this map
    // to isNewUpdate, and after accepting a message that carries a token it stores that token
    // under the message's change type, so later checks compare against it.
    private var lastValidMessageUpdates: MutableMap<OrderMessage.OrderChangedType, Long> = mutableMapOf()

    // Allows one viewed event at a time: sendOrderViewedEvent clears it after sending, so later
    // loads and refreshes that call it send nothing until trackScreenView sets it again.
    private var trackViewedEvent = true

    // The order from the latest successful getOrder. Unlike currentOrder, refreshOrderStatus does
    // not touch it; setting it makes the header, body and review form mediators rebuild.
    internal val _order = MutableLiveData<Order>()

    // Written only by refreshOrderStatus, after currentOrder already holds the new status info, so
    // observers rebuild the ORDER_STATUS cards from currentOrder rather than from this value.
    private val _orderStatus = MutableLiveData<app.basket5.OrderStatus>()

    // Route posted by refreshOrderRoute when the route use case returns one; a null result leaves
    // the previous route in place.
    internal val _orderRoute = MutableLiveData<Route>()

    // Three states: null while unknown, then true or false. While it is null, refreshOrderRoute
    // looks in the notification history. While it is false, the fetch is skipped unless the caller
    // asks for a route, and then the history is checked again.
    private val _hasRouteAvailable = MutableLiveData<Boolean>()

    // Latest courier position for this order, posted by DriverLocationCollector; positions tagged
    // with another order id never reach it.
    internal val _driverLocation = MutableLiveData<DriverLocation>()

    // Holds the disconnect or timeout event after which DriverLocationCollector stopped tracking,
    // so the header can rebuild its DRIVER_LOCATION_STATUS card.
    internal val _driverLocationStatus = MutableLiveData<SubscriptionEvent>()

    // Seconds left on the top-up offer, written once a second by startTopUpTimer and ending at 0;
    // body rebuilds for it only patch the top-up part.
    private val _topUpOrderSecondsTillDueDate = MutableLiveData<Long>()

    // Minutes until the due time, written once a minute by startCountdown. It stays null while the
    // countdown feature is off, and the header and body builders then work the minutes out from
    // the due date themselves.
    internal val _minutesTillDueDate = MutableLiveData<Long>()

    // Seeded with an empty DorleNiaInfo, so the body mediator receives it as soon as it becomes
    // active, without waiting for chat data.
    internal val _dorleNiaInfo = MutableLiveData(DorleNiaInfo())

    // Unread chat count from the notification channel store as LiveData, collected while it has
    // active observers such as the body mediator. Its observer does not rebuild the body directly
    // but folds the count into _dorleNiaInfo.
    private val _dorleNiaUnreadMessage: LiveData<Int> =
        dorleNiaUnreadMessageHandler.observeUnreadCount().asLiveData()

    // Null until a top-up poll succeeds. getTopUpOrder only polls while this is null, so a stored
    // offer, or the ExpiredTopUp set when its timer ends, prevents any further poll.
    internal val _topUpOrder = MutableLiveData<TopUpState>()

    // Ads for the body: set by getDisplayAds, set to null on a failed fetch and cleared to null by
    // the body's ad dismiss callback. Each change rebuilds the ads card.
    internal val _displayAds = MutableLiveData<DisplayAds>()

    // Backed by the saved state handle so the flags survive process recreation
    private var hasRedirectedToDorleNiaAlready: Boolean by SavedStateHandleDelegate(savedStateHandle, false)

    // Makes sendLiveOrderRedirectEvent emit its OrderDetailsRedirect message at most once for this
    // saved state, even when the view model is recreated.
    private var hasLoggedLiveOrderRedirectEventAlready: Boolean by SavedStateHandleDelegate(savedStateHandle, false)

    // True while navigateToMenu creates the top-up basket. Its changes patch the top-up carousel
    // through TOP_UP_CAROUSEL_LOADING_STATE instead of rebuilding the whole body.
    internal val _isMenuLoading = MutableLiveData(false)

    // Header model, starting empty. Each source change calls updateOrderDetailsHeaderSuccess with
    // the card type of that source; a new route and a change of route availability both use
    // ORDER_ROUTE. MediatorLiveData observes its sources only while it has an active observer
    // itself.
    internal val _orderDetailsHeaderSuccessUiModel = MediatorLiveData(OrderDetailsHeaderSuccessUiModel()).apply {
        addSource(_order) { order ->
            orderDetailsHeaderSuccessUiModelLambda00(this@OrderDetailsViewModel, order)
        }
        addSource(_orderStatus) { orderStatus ->
            orderDetailsHeaderSuccessUiModelLambda01(this@OrderDetailsViewModel, orderStatus)
        }
        addSource(_orderRoute) { route ->
            orderDetailsHeaderSuccessUiModelLambda02(this@OrderDetailsViewModel, route)
        }
        addSource(_hasRouteAvailable) { hasRouteAvailable ->
            orderDetailsHeaderSuccessUiModelLambda03(this@OrderDetailsViewModel, hasRouteAvailable)
        }
        addSource(_driverLocation) { driverLocation ->
            orderDetailsHeaderSuccessUiModelLambda04(this@OrderDetailsViewModel, driverLocation)
        }
        addSource(_driverLocationStatus) { driverLocationStatus ->
            orderDetailsHeaderSuccessUiModelLambda05(this@OrderDetailsViewModel, driverLocationStatus)
        }
    }

    val orderDetailsHeaderSuccessUiModel: LiveData<OrderDetailsHeaderSuccessUiModel> = _orderDetailsHeaderSuccessUiModel

    // Body model, starting empty. Eight of the nine sources rebuild it through
    // updateOrderDetailsBodySuccess; the unread count instead goes into _dorleNiaInfo. Example: an
    // unread count of 3 sets hasNotification to true, _dorleNiaInfo changes, and its own source
    // then rebuilds the body with ORDER.
    internal val _orderDetailsBodySuccessUiModel = MediatorLiveData(OrderDetailsBodySuccessUiModel()).apply {
        addSource(_order) { order ->
            orderDetailsBodySuccessUiModelLambda00(this@OrderDetailsViewModel, order)
        }
        addSource(_orderStatus) { orderStatus ->
            orderDetailsBodySuccessUiModelLambda01(this@OrderDetailsViewModel, orderStatus)
        }
        addSource(_minutesTillDueDate) { minutesTillDueDate ->
            orderDetailsBodySuccessUiModelLambda02(this@OrderDetailsViewModel, minutesTillDueDate)
        }
        addSource(_topUpOrder) { topUpOrder ->
            orderDetailsBodySuccessUiModelLambda03(this@OrderDetailsViewModel, topUpOrder)
        }
        addSource(_topUpOrderSecondsTillDueDate) { topUpOrderSecondsTillDueDate ->
            orderDetailsBodySuccessUiModelLambda04(this@OrderDetailsViewModel, topUpOrderSecondsTillDueDate)
        }
        addSource(_displayAds) { displayAds ->
            orderDetailsBodySuccessUiModelLambda05(this@OrderDetailsViewModel, displayAds)
        }
        addSource(_dorleNiaInfo) { dorleNiaInfo ->
            orderDetailsBodySuccessUiModelLambda06(this@OrderDetailsViewModel, dorleNiaInfo)
        }
        addSource(_dorleNiaUnreadMessage) { dorleNiaUnreadMessage ->
            orderDetailsBodySuccessUiModelLambda07(this@OrderDetailsViewModel, dorleNiaUnreadMessage)
        }
        addSource(_isMenuLoading) { isMenuLoading ->
            orderDetailsBodySuccessUiModelLambda08(this@OrderDetailsViewModel, isMenuLoading)
        }
    }

    val orderDetailsBodySuccessUiModel: LiveData<OrderDetailsBodySuccessUiModel> = _orderDetailsBodySuccessUiModel

    // Review form rebuilt with the ORDER entry point whenever _order changes; edits made in the
    // form come back through the callbacks set in updateReviewForm.
    private val _reviewFormUiModel = MediatorLiveData(ReviewFormUiModel()).apply {
        addSource(_order) { order ->
            reviewFormUiModelLambda00(this@OrderDetailsViewModel, order)
        }
    }

    internal val reviewFormUiModel: LiveData<ReviewFormUiModel> = _reviewFormUiModel

    // A null value means no Lorrovia event is pending. The same null-as-nothing-shown rule applies
    // to the bottom sheet and dialog states below.
    private val _lorroviaEvent = mutableStateOf(listOf<LorroviaCampaignEvent>())

    // Campaign events built from currentOrder by sendLorroviaEvent after each successful load and
    // status refresh; the state starts as an empty list.
    val lorroviaEvent: State<List<LorroviaCampaignEvent>> = _lorroviaEvent

    // Built by showOnLaunchBottomSheet for the notification consent prompt. Filling it selects
    // nothing by itself; the sheet is chosen through _bottomSheetType.
    internal val _actionBottomSheetUiModel = mutableStateOf<ActionBottomSheetUiModel?>(null)

    val actionBottomSheetUiModel: State<ActionBottomSheetUiModel?> = _actionBottomSheetUiModel

    // Filled by the body's info callback right before that callback requests the GarteRex sheet.
    internal val _informativeBottomSheetUiModel = mutableStateOf<InformativeBottomSheetUiModel?>(null)

    val informativeBottomSheetUiModel: State<InformativeBottomSheetUiModel?> = _informativeBottomSheetUiModel

    // Filled from the order's delivery code before the DeliveryCode sheet is requested; only
    // orders that have a code fill it.
    internal val _deliveryCodeBottomSheetUiModel = mutableStateOf<DeliveryCodeBottomSheetUiModel?>(null)

    val deliveryCodeBottomSheetUiModel: State<DeliveryCodeBottomSheetUiModel?> = _deliveryCodeBottomSheetUiModel

    // Filled from the top-up minimum order value when the more-info callback runs, just before
    // TopUpInfo is requested.
    internal val _topUpOrderMoreInfoBottomSheetUiModel = mutableStateOf<TopUpMoreInfoBottomSheetUiModel?>(null)

    val topUpMoreInfoBottomSheetUiModel: State<TopUpMoreInfoBottomSheetUiModel?> = _topUpOrderMoreInfoBottomSheetUiModel

    // Error kind for the snackbar, set through shouldShowErrorSnackbar by the brand signup,
    // review, chat and share link error paths.
    private val _shouldShowErrorSnackbar = mutableStateOf(NotificationType.NONE)

    val shouldShowErrorSnackbar: State<NotificationType> = _shouldShowErrorSnackbar

    // Current dialog, null for none. shouldShowDialog builds it from currentOrder, and the action
    // given to each built dialog calls shouldShowDialog(null) to clear it.
    private val _orderDetailsDialogUiModel = mutableStateOf<OrderDetailsDialogUiModel?>(null)

    val orderDetailsDialogUiModel: State<OrderDetailsDialogUiModel?> = _orderDetailsDialogUiModel

    // Single bottom sheet slot, Nothing when free. requestBottomSheetModal writes it only while it
    // is Nothing or InAppReview, and dismissBottomSheetModal frees it.
    private val _bottomSheetType = mutableStateOf<ActionType>(ActionType.Nothing)

    val bottomSheetType: State<ActionType?> = _bottomSheetType

    // Loading until the first getOrder result, then Success or the error model from the error
    // factory; a later load can switch between the two.
    private val _orderDetailsUiModel = mutableStateOf<TopUpUiState?>(TopUpUiState.Loading)

    val orderDetailsUiModel: State<TopUpUiState?> = _orderDetailsUiModel

    // Progress on the error screen's retry button: its retry action sets it, and the next load
    // clears it on either outcome.
    private var _retryButtonProgress = mutableStateOf(false)

    val retryButtonProgress: State<Boolean> = _retryButtonProgress

    // True while a user refresh runs. refreshOrderDetails returns at once while it is set, and
    // loadOrderDetailsCoroutine clears it after any refreshing load. Error retries and page-open
    // refreshes never set it.
    private val _isRefreshingOrderDetails = mutableStateOf(false)

    val isRefreshingOrderDetails: State<Boolean> = _isRefreshingOrderDetails

    // Null means no refresh request is pending; reset() sets Unit to ask the history to refresh.
    private val _refreshOrderHistory = mutableStateOf<Unit?>(null)

    val refreshOrderHistory: State<Unit?> = _refreshOrderHistory

    // Brand newsletter banner: null until checkBrandSignup finds brand info for a brand that is
    // not enabled, then rebuilt as signed up after a successful signup.
    private val _brandSignupBannerUiModel = mutableStateOf<SignUpContent?>(null)

    val brandSignupBannerUiModel: State<SignUpContent?> = _brandSignupBannerUiModel

    // True while signUpToBrandNewsletter waits for refreshBrand, and cleared on both outcomes.
    private var _brandSignupButtonProgress = mutableStateOf(false)

    val brandSignupButtonProgress: State<Boolean> = _brandSignupButtonProgress

    // Channel id for the UI to open, set by openDorleNia once connectToDorleNia succeeds; it can
    // be null when the chat has no channel id.
    private val _openDorleNia = mutableStateOf<String?>(null)

    val openDorleNia: State<String?> = _openDorleNia

    // Read from the feature once, at construction; later flag changes are not picked up.
    private val _isNewProgressStepperEnabled = MutableStateFlow(newProgressStepperFeature.isFeatureEnabled())

    val isNewProgressStepperEnabled = _isNewProgressStepperEnabled.asStateFlow()

    // For controlling share order navigation events
    private val _shareOrderNavigationEvent = Channel<String>()

    // Share references from onShareOrderClicked. The Channel has no buffer, so send suspends until
    // a collector takes the value, and receiveAsFlow hands each value to one collector only.
    val shareOrderNavigationEvent = _shareOrderNavigationEvent.receiveAsFlow()

    // Tracking context rebuilt from every successfully loaded order; null until the first load
    // succeeds.
    private val _postOrderTrackingContext = MutableStateFlow<PostOrderTrackingContext?>(null)

    val postOrderTrackingContext = _postOrderTrackingContext.asStateFlow()

    // Gate for the share button: Idle accepts a click and Loading blocks further ones. An error
    // returns it to Idle; after a success it stays Loading until onShareIntentFired.
    private val _shareOrderButtonState = MutableStateFlow(LoadState.Idle)

    // Reorder request from startReorder; closeReorder posts null.
    private val _reorderData = MutableLiveData<ReorderValidation?>()

    val reorderData: LiveData<ReorderValidation?> = _reorderData

    // Starts the first load as soon as the view model is built; the load runs in viewModelScope
    // coroutines and feeds the sources above.
    init {
        loadOrderDetails()
    }

    // Chat returned by the first successful connectToDorleNia; once it is set, later connects
    // return it without asking the repository.
    private var _channelId: StartChat? = null

    // Set before refreshChats is called, so repeated calls send one request; a failed refresh
    // clears it so a later call tries again.
    private var notifiedUserWillingToChat = false

    // Order notification subscription. A refresh cancels and joins it, and
    // initOrderStatusUpdateFlow starts a new one only when this job is not active.
    private var orderNotificationsJob: Job? = null

    // Chat event subscription, handled like orderNotificationsJob: cancelled and joined on
    // refresh, and restarted by initDorleNiaFlow only when not active.
    private var dorleNiaEventRepositoryJob: Job? = null

    private var dorleNiaUnreadMessageJob: Job? = null

    // Top-up polling. getTopUpOrder cancels the running poll before starting the next, so only the
    // newest poll can set _topUpOrder.
    private var topUpOrderJob: Job? = null

    // Copied from each loaded order; onPageClosed refreshes the auth session only when it is true.
    private var shouldRefreshToken = false

    // Driver location subscription, started by setupDriverLocationUpdates for orders on their way
    // or at the customer, and cancelled on refresh.
    private var driverLocationUpdateJob: Job? = null

    // Top-up countdown. startTopUpTimer cancels the running one, so only one timer writes the
    // seconds.
    private var countdownTopUpTimerJob: Job? = null

    // ETA countdown. startCountdown cancels the running one before starting again from a new due
    // time.
    private var countdownTimerJob: Job? = null

    // Restarts tracking in the repository after a refresh has cancelled the location subscription;
    // the loader runs it in its own coroutine so the order fetch does not wait for it.
    private suspend fun fetchDriverLocation() {
        driverLocationRepository.startTracking()
    }

    // Offers the brand newsletter banner for the order's restaurant. It stops quietly when the
    // restaurant has no brand id or the feature has no info for that brand, and the enabled check
    // follows.
    private fun checkBrandSignup(restaurantInfo: RestaurantInfo2) {
        viewModelScope.launch {
            val brandId = restaurantInfo.brandId ?: return@launch
            val feature = orderDetailsBrandSignupFeature.getBrandInfo(brandId) ?: return@launch

            // The banner is only offered while the repository reports false for this brand.
            if (brandSignupRepository.isBrandEnabled(brandId)) return@launch

            // The banner is always created for a user not signed up yet; the bottom sheet opens only
            // through onReadMore.
            _brandSignupBannerUiModel.value =
                brandSignupBannerUiModelFactory.toUiModel(
                    restaurantInfo = restaurantInfo,
                    brandTelraVo = feature,
                    isSignedUpUser = false,
                    onReadMore = { requestBottomSheetModal(ActionType.BrandSignup) },
                    onSignup = ::signUpToBrandNewsletter,
                )
        }
    }

    // Signs up to a brand's newsletter: shows button progress, tracks the selection, then calls
    // refreshBrand. Progress is cleared on both outcomes. An error is tracked and shows the
    // BRAND_NEWSLETTER snackbar; a success is tracked and rebuilds the banner as signed up from
    // currentOrder.
    private fun signUpToBrandNewsletter(brand: Brand) {
        viewModelScope.launch {
            val brandId = brand.brandId
            _brandSignupButtonProgress.value = true
            signupEventLogger.trackBrandPromotionSelect(brandId)

            when (val result = brandSignupRepository.refreshBrand(brandId)) {
                is Result2.Error -> {
                    _brandSignupButtonProgress.value = false
                    signupEventLogger.trackBrandError(brandId, result.value.message)
                    shouldShowErrorSnackbar(NotificationType.BRAND_NEWSLETTER)
                }

                is Result2.Success -> {
                    _brandSignupButtonProgress.value = false
                    signupEventLogger.trackBrandSignedUp(brandId)
                    onBrandSignupSuccess()
                }
            }
        }
    }

    // Handles events from the order notification flow. Only received messages are used, and their
    // payload is cast to OrderMessage, so the flow must carry nothing else; messages for another
    // order id are dropped.
    private inner class OrderMessageCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            handleOrderMessage(value)
        }

        private suspend fun handleOrderMessage(event: SubscriptionEvent) {
            if (event is SubscriptionEvent.OnMessageReceived<*>) {
                val orderMessage = event.message as OrderMessage
                if (orderMessage.orderId == orderId) {
                    handleOrderMessageUpdate(orderMessage)
                }
            }
        }
    }

    // Handles events from the driver location flow. Positions for this order are posted with
    // postValue; a disconnect or timeout is published for the header and tracking stops; any other
    // event is ignored.
    private inner class DriverLocationCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            handleDriverLocation(value)
        }

        private suspend fun handleDriverLocation(event: SubscriptionEvent) {
            when (event) {
                is SubscriptionEvent.OnMessageReceived<*> -> {
                    val driverLocation = event.message as DriverLocation
                    if (driverLocation.orderId == orderId) {
                        _driverLocation.postValue(driverLocation)
                    }
                }
                is SubscriptionEvent.OnUnexpectedDisconnect, SubscriptionEvent.OnTimeout -> {
                    _driverLocationStatus.postValue(event)
                    driverLocationRepository.stopTracking()
                }
                else -> Unit
            }
        }
    }

    private inner class DorleNiaCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            handleDorleNia(value)
        }

        private suspend fun handleDorleNia(event: SubscriptionEvent) =
            handleDorleNiaResult(event)
    }

    private inner class DismissBottomSheetRef : () -> Unit {
        override fun invoke() = dismissBottomSheetModal()
    }

    // Entry point for every load. It maps its names onto loadOrderDetailsCoroutine: onPageOpened
    // becomes refreshRoute, fromLiveOrderNotification becomes openDorleNiaOnLaunch, and chatId is
    // passed as that method's orderId. The returned Job ends once the inner coroutine is launched,
    // not when the load finishes.
    private fun loadOrderDetails(
        isRefreshing: Boolean = false,
        onPageOpened: Boolean = false,
        showReviewForm: Boolean = false,
        chatId: String? = null,
        fromLiveOrderNotification: Boolean = false
    ) = viewModelScope.launch {
        loadOrderDetailsCoroutine(
            isRefreshing = isRefreshing,
            refreshRoute = onPageOpened,
            showReviewFormBottomSheet = showReviewForm,
            openDorleNiaOnLaunch = fromLiveOrderNotification,
            orderId = chatId
        )
    }


    // Loads the order and, on success, restarts everything that depends on it. The orderId
    // parameter is the chat id handed in by loadOrderDetails; the order itself is always fetched
    // with this view model's orderId property.
    private fun loadOrderDetailsCoroutine(
        isRefreshing: Boolean,
        refreshRoute: Boolean,
        showReviewFormBottomSheet: Boolean,
        openDorleNiaOnLaunch: Boolean,
        orderId: String?
    ) {
        viewModelScope.launch {
            // A refresh first stops the three subscriptions; the first load instead resets the
            // header to an empty model.
            if (isRefreshing) {
                val jobs = listOfNotNull(
                    orderNotificationsJob,
                    driverLocationUpdateJob,
                    dorleNiaEventRepositoryJob
                )
                // Cancel, then join: join waits until the old collectors have finished, so they
                // cannot overlap with the subscriptions started after the load.
                jobs.forEach { it.cancel() }
                jobs.joinAll()
                // Tracking restarts in a separate coroutine so the fetch below does not wait for
                // it.
                viewModelScope.launch { fetchDriverLocation() }
            } else {
                _orderDetailsHeaderSuccessUiModel.value = OrderDetailsHeaderSuccessUiModel()
            }
            when (val response = ordersRepository.getOrder(this@OrderDetailsViewModel.orderId)) {
                is Result2.Error -> {
                    val error = response.value
                    _retryButtonProgress.value = false
                    // The error model's retry action shows retry progress and refreshes with
                    // isRefreshingFromError, which does not set the refreshing flag.
                    _orderDetailsUiModel.value =
                        orderDetailsErrorUiModelFactory.createErrorUiModel(error) {
                            _retryButtonProgress.value = true
                            refreshOrderDetails(isRefreshingFromError = true)
                        }
                }
                is Result2.Success -> {
                    val order = response.value
                    // currentOrder is set before _order because setting _order runs the mediator
                    // observers, and their builders read currentOrder.
                    currentOrder = order
                    _retryButtonProgress.value = false
                    _order.value = order
                    _orderDetailsUiModel.value = TopUpUiState.Success
                    shouldRefreshToken = order.shouldRefreshTokenOnOrderDetailsPage
                    updatePostOrderTrackingContext(order)
                    // The steps run in this order. The suspending ones (getDisplayAds,
                    // setupDriverLocationUpdates, showReviewFormBottomSheet,
                    // refreshPlusMembershipState, redirectToDorleNia) finish before the next step,
                    // while several others, such as getTopUpOrder, checkBrandSignup and
                    // initDorleNiaFlow, launch coroutines and return at once.
                    initOrderStatusUpdateFlow(order)
                    getDisplayAds(order)
                    getTopUpOrder(order)
                    setupDriverLocationUpdates(order)
                    startCountdown(order.statusInfo.currentDueDate)
                    refreshOrderRoute(refreshRoute)
                    showOnLaunchBottomSheet()
                    sendLorroviaEvent()
                    checkBrandSignup(order.restaurantInfo)
                    sendEngagementEvent(order.statusInfo)
                    sendOrderViewedEvent()
                    initDorleNiaFlow(order)
                    // Runs after showOnLaunchBottomSheet: a consent sheet opened there keeps the
                    // slot and the review form request is ignored, while an InAppReview request is
                    // replaced by the review form.
                    showReviewFormBottomSheet(showReviewFormBottomSheet, openDorleNiaOnLaunch)
                    refreshPlusMembershipState(isRefreshing = isRefreshing)
                    redirectToDorleNia(orderId, openDorleNiaOnLaunch)
                    sendLiveOrderRedirectEvent(orderId, showReviewFormBottomSheet,
                        openDorleNiaOnLaunch)
                }
            }
            // Cleared after both outcomes, so a failed refresh does not block the next one.
            if (isRefreshing) {
                _isRefreshingOrderDetails.value = false
            }
        }
    }

    // Opens the review form from the body's review callback, choosing the separate screen or the
    // in-sheet form by feature flag. The viewed and entry point events are sent even when another
    // sheet holds the slot and the request is ignored.
    private suspend fun showReviewForm() {
        val isSeparateOrderReviewFormFeatureEnabled =
            separateReviewScreenFeature.isFeatureEnabledSafe()
        requestBottomSheetModal(
            if (isSeparateOrderReviewFormFeatureEnabled) {
                ActionType.SeparateOrderReviewForm
            } else {
                ActionType.OrderReviewForm
            }
        )
        reviewOrderTrackingEventLogger.trackReviewScreenViewed()
        reviewEventTracker.trackReviewEntrypoint(
            currentOrder.id,
            ReviewEntryPoint.OrderDetails
        )
    }

    // Placement reported with every push opt-in event sent from here.
    private val pushNotificationEventContextName: OptInPlacement
        get() = OptInPlacement.AFTER_ORDER

    // Asks the server for the chat's status when either post-delivery chat flag is on. The query
    // runs in a new coroutine, so callers do not wait for it. An error is only logged; a success
    // writes the chat id and view type into _dorleNiaInfo and connects when the server asks for
    // it.
    private suspend fun checkChatStatusPostDelivery(chatId: String) {
        if (!isPostDeliveryChatFeatureFlagEnabled()) return

        viewModelScope.launch {
            when (val chatStatusResult = dorleNiaRepository.getChatStatus(chatId)) {
                is Result.Error -> crashLogger.logHandledException(chatStatusResult.value)
                is Result.Success -> {
                    val chatDetails = chatStatusResult.value
                    updateDorleNiaInfo(chatId, chatDetails.dorleNiaViewType, null)
                    if (chatDetails.shouldConnectToChat) {
                        connectToDorleNia(chatId)
                    }
                }
            }
        }
    }

    // Connects to the chat for chatId. With the feature off it returns an error without logging
    // it. With a cached chat it returns that chat. Otherwise it fetches the chat, caches it,
    // starts the unread-message hook when the chat has a channel id, and logs and returns any
    // error. The result type puts the error first.
    private suspend fun connectToDorleNia(chatId: String): Result<Throwable, StartChat> {
        if (!dorleNiaFeature.isFeatureEnabled()) {
            val throwable = Throwable(
                "Feature Flag for courier chat is off. Unable to connect to courier chat"
            )
            return Result.Error(throwable)
        }

        _channelId?.let { return Result.Success(it) }

        val channelResult = dorleNiaRepository.getChat(chatId)
        return channelResult
                .map { channel ->
                    _channelId = channel
                    channel.channelId?.let { connectToSendbirdUnreadMessages(it) }
                    channel
                }
                .mapError { throwable ->
                    crashLogger.logHandledException(throwable)
                    throwable
                }
    }

    // Uses the friendly id as chat id when the status info carries chat info, and the order id
    // otherwise.
    private fun getChatIdFromOrderDetails(order: Order): String =
        if (order.statusInfo.dorleNiaInfo != null) order.friendlyId else order.id

    // Fetches ads when the feature is on. Only the flag check suspends the caller; the fetch runs
    // in its own coroutine, and a failure sets the ads to null.
    internal suspend fun getDisplayAds(order: Order) {
        if (!ordersTopsortFeature.isFeatureEnabledSafe()) return

        viewModelScope.launch {
            when (val orderDetailsResult = ordersRepository.getOrderDetails(order.id)) {
                is Result.Error -> _displayAds.value = null
                is Result.Success -> _displayAds.value = orderDetailsResult.value
            }
        }
    }

    // Falls back to 24 hours when the due date is missing or cannot be parsed.
    private fun getOrderAgeInHours(currentDueDate: String?): Long {
        // Gives the whole hours between the due date and now, as an absolute value. Example: due
        // at 10:00 and now 13:30 gives 3, since HOURS.between truncates; a due time 2 hours ahead
        // gives abs(-2), that is 2.
        try {
            if (currentDueDate.isNullOrEmpty()) return 24
            val orderTime = ZonedDateTime.parse(currentDueDate)
            val todayTime = Clock.systemUTC().instant().atZone(ZoneId.of("UTC"))
            return abs(ChronoUnit.HOURS.between(orderTime, todayTime))
        } catch (e: DateTimeParseException) {
            val exception = Exception(
                "Order currentDueDate exception (Unable to use courier chat in Order Details post delivery): ${e.message}"
            )
            crashLogger.logHandledException(exception)
            return 24
        }
    }

    internal companion object {
        // Observers of the sources that feed the body, header and review form UI models.
        private fun orderDetailsBodySuccessUiModelLambda00(model: OrderDetailsViewModel, order: Order) {
            model.updateOrderDetailsBodySuccess(OrderCardType.ORDER)
        }

        private fun orderDetailsBodySuccessUiModelLambda01(
            model: OrderDetailsViewModel,
            status: app.basket5.OrderStatus
        ) {
            model.updateOrderDetailsBodySuccess(OrderCardType.ORDER_STATUS)
        }

        private fun orderDetailsBodySuccessUiModelLambda02(model: OrderDetailsViewModel, time: Long) {
            model.updateOrderDetailsBodySuccess(OrderCardType.ESTIMATED_COUNTDOWN_TIME)
        }

        private fun orderDetailsBodySuccessUiModelLambda03(model: OrderDetailsViewModel, state: TopUpState) {
            model.updateOrderDetailsBodySuccess(OrderCardType.TOP_UP_ORDER)
        }

        private fun orderDetailsBodySuccessUiModelLambda04(model: OrderDetailsViewModel, time: Long) {
            model.updateOrderDetailsBodySuccess(OrderCardType.TOP_UP_ORDER_COUNTDOWN_TIME)
        }

        private fun orderDetailsBodySuccessUiModelLambda05(model: OrderDetailsViewModel, ads: DisplayAds?) {
            model.updateOrderDetailsBodySuccess(OrderCardType.TOPSORT_ADS)
        }

        private fun orderDetailsBodySuccessUiModelLambda06(model: OrderDetailsViewModel, info: DorleNiaInfo) {
            // _dorleNiaInfo starts with a value, so this observer fires as soon as the body
            // mediator becomes active, which can be before any order has loaded; without the guard
            // the build would read currentOrder before it is set.
            if (!model::currentOrder.isInitialized) return
            model.updateOrderDetailsBodySuccess(OrderCardType.ORDER)
        }

        private fun orderDetailsBodySuccessUiModelLambda07(model: OrderDetailsViewModel, unread: Int?) {
            // Ignores its argument and reads the unread count from the LiveData; the null chat id
            // and view type keep the current ones.
            model.updateDorleNiaInfo(null, null, model._dorleNiaUnreadMessage.value)
        }

        private fun orderDetailsBodySuccessUiModelLambda08(model: OrderDetailsViewModel, loading: Boolean) {
            model.updateOrderDetailsBodySuccess(OrderCardType.TOP_UP_CAROUSEL_LOADING_STATE)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda00(model: OrderDetailsViewModel, order: Order) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.ORDER)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda01(
            model: OrderDetailsViewModel,
            status: app.basket5.OrderStatus
        ) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.ORDER_STATUS)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda02(model: OrderDetailsViewModel, route: Route) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.ORDER_ROUTE)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda03(model: OrderDetailsViewModel, flag: Boolean) {
            // A change in route availability rebuilds the same ORDER_ROUTE card as a new route.
            model.updateOrderDetailsHeaderSuccess(OrderCardType.ORDER_ROUTE)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda04(
            model: OrderDetailsViewModel,
            location: DriverLocation
        ) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.DRIVER_LOCATION)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda05(model: OrderDetailsViewModel, event: SubscriptionEvent) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.DRIVER_LOCATION_STATUS)
        }

        private fun reviewFormUiModelLambda00(model: OrderDetailsViewModel, order: Order) {
            model.updateReviewForm(FormEntryPoint.ORDER)
        }

        /**
         * Bundle key under which navigateToDorleNia passes the chat event data.
         */
        private const val COURIER_CHAT_EVENT_DATA = "dorleNia_event_data"
    }

    //region Top Up
    internal fun getTopUpOrder(order: Order) {
        // Only one poll runs, because the previous one is cancelled first. Eligibility requires a
        // delivery order from an open restaurant, no unlimited free delivery, no group basket, no
        // top-up state yet, a non-guest user and an order created under 30 minutes ago; for
        // example, 29 minutes passes and 30 does not.
        topUpOrderJob?.cancel()
        topUpOrderJob = viewModelScope.launch {

            val isEligibleForTopUpOrder: Boolean = with(order) {
                val isOrderEligibleForTopUp = (order.information.isForDelivery &&
                    !order.restaurantInfo.isClosed &&
                    !order.hasUnlimitedFreeDelivery() &&
                    order.basketInfo.groupSummary == null &&
                    _topUpOrder.value == null)

                val isEligible = isOrderEligibleForTopUp &&
                    userCategoryUseCase.getCurrentUser() !is GuestUser &&
                    orderTimeUtils.minutesSince(order.information.createdAt) < 30
                isEligible
            }

            if (!isEligibleForTopUpOrder) {
                return@launch
            }

            // The variant is read only for eligible orders, and a DISABLED variant ends the job
            // without polling.
            val topUpOrderVariant = ordersTopUpFeature.getTopUpOrderVariant()

            if (topUpOrderVariant == DISABLED) {
                return@launch
            }

            // Retry limit and delay come from feature values and go to pollOrderStatus unchanged,
            // with the delay widened to Long for delayInMs.
            val retryLimit = ordersTopUpPollingRetryLimitFeature.getTopUpPollingRetryLimit()
            val pollingDelayInterval = ordersTopUpPollingDelayFeature.getPollingDelayInterval()

            val topUpResult = ordersRepository.pollOrderStatus(
                orderId = order.id,
                maxRetry = retryLimit,
                delayInMs = pollingDelayInterval.toLong(),
            )
            // A failed poll leaves no top-up state, so a later load can poll again; a success
            // stores the offer and starts its countdown from expiresAt.
            when (topUpResult) {
                is Result2.Error -> Unit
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

        // A message without a change type returns at once.
        when (dorleNiaMessage.changedType ?: return) {
            CHAT_STATUS -> {
                val chatMessageStatusUpdated: DorleNiaMessageStatusUpdated =
                    dorleNiaMessage.data as DorleNiaMessageStatusUpdated
                val order = _order.value
                // With a loaded order that is not completed, the server is asked again, and only
                // when the order is at most 24 hours from its due date; with no order loaded or a
                // completed one, the message's own availability flag sets the view type.
                if (order != null && !orderStatusUtils.isCompleted(order.statusInfo.status)) {
                    val orderAgeInHours: Long =
                        getOrderAgeInHours(order.statusInfo.currentDueDate)

                    if (isOrderAgeEligibleForChat(orderAgeInHours)) {
                        checkChatStatusPostDelivery(chatId = chatMessageStatusUpdated.chatId)
                    }
                } else {
                    // Here the chat id and view type come straight from the message, and the
                    // unread state is kept.
                    updateDorleNiaInfo(
                        chatId = chatMessageStatusUpdated.chatId,
                        if (chatMessageStatusUpdated.isChatAvailable) DorleNiaViewType.CHAT_AVAILABLE else DorleNiaViewType.CHAT_UNAVAILABLE,
                        unreadMessageValue = null,
                    )
                }
            }

            CHAT_MESSAGE -> {
                // A new chat message needs a chat id already stored in _dorleNiaInfo. Connecting
                // reuses the cached chat after the first success, and the result is not used here.
                _dorleNiaInfo.value?.chatId?.let { chatId ->
                    connectToDorleNia(chatId)
                } ?: kotlin.run {
                    crashLogger.logHandledException(Exception("ChatId not available"))
                }
            }
        }
    }

    private suspend fun handleDorleNiaResult(result: SubscriptionEvent) {
        // Only received messages are handled, and the payload is cast to DorleNiaMessage, so the
        // chat flow must carry only that type.
        if (result is SubscriptionEvent.OnMessageReceived<*>) {
            val dorleNiaMessage = result.message as DorleNiaMessage
            handleDorleNiaMessage(dorleNiaMessage = dorleNiaMessage)
        }
    }

    internal fun handleOrderMessageUpdate(orderMessage: OrderMessage) {
        // Only messages accepted by isNewUpdate are handled. STATUS refreshes the status, ROUTE
        // marks the route available and fetches it, and DETAILS reloads everything as a refresh.
        // That reload runs in a new coroutine, so it can cancel and join the subscription that
        // delivered this message.
        if (orderMessage.isNewUpdate(lastValidMessageUpdates)) {
            orderMessage.timeToken?.let {
                lastValidMessageUpdates[orderMessage.orderChangedType!!] = it
            }

            when (orderMessage.orderChangedType) {
                OrderChangedType.STATUS -> {
                    refreshOrderStatus()
                }
                OrderChangedType.ROUTE -> {
                    refreshOrderRoute(onRouteMessageReceived = true)
                }
                OrderChangedType.DETAILS -> {
                    loadOrderDetails(isRefreshing = true)
                }
                null -> {}
            }
        }
    }
    //endregion

    //region Data Collectors
    internal fun initDorleNiaFlow(order: Order) {
        // Starts the chat event subscription unless one is active. An order that is not eligible
        // ends the job at once, so a later load can try again.
        if (dorleNiaEventRepositoryJob?.isActive == true) return

        dorleNiaEventRepositoryJob = viewModelScope.launch {
            val chatId: String = getChatIdFromOrderDetails(order)
            val orderAgeInHours: Long = getOrderAgeInHours(order.statusInfo.currentDueDate)
            val isOrderTypeEligibleForChat: Boolean =
                isOrderStateEligibleForChat(
                    order.information.isForDelivery,
                    !orderStatusUtils.isCompleted(order.statusInfo.status),
                )

            // Eligible means a delivery order with chat enabled that is either still active or
            // covered by a post-delivery chat flag.
            if (!isOrderTypeEligibleForChat) return@launch

            // Within 24 hours of the due date, the repository is told the user may chat before any
            // status check.
            if (isOrderAgeEligibleForChat(orderAgeInHours)) {
                notifyWillingToChat()
                // Chat status is only checked while the order is not completed
                if (!orderStatusUtils.isCompleted(order.statusInfo.status)) {
                    checkChatStatusPostDelivery(chatId = chatId)
                }
            }
            // Collects until the job is cancelled; a null flow ends the job and lets a later load
            // subscribe again.
            dorleNiaEventRepository.observeOrder(order)?.collect { result ->
                handleDorleNiaResult(result)
            }
        }
    }

    private fun initDriverLocationUpdateFlow(order: Order) {
        // Same single-subscription guard as the other flows; a new collector instance handles each
        // event.
        if (driverLocationUpdateJob?.isActive == true) return

        driverLocationUpdateJob = viewModelScope.launch {
            driverLocationRepository.observeOrder(order)?.collect { driverLocation ->
                DriverLocationCollector().emit(driverLocation)
            }
        }
    }
    //endregion

    private fun initOrderStatusUpdateFlow(order: Order) {
        // only one subscription to order notifications at a time
        if (orderNotificationsJob?.isActive == true) {
            return
        }
        // If observeOrder returns null, this job finishes at once, so a later call can
        // subscribe again. The debounce keeps only the last event of a burst within
        // orderNotificationDebounce milliseconds; OrderMessageCollector handles this order's messages.
        orderNotificationsJob = viewModelScope.launch {
            orderNotificationRepository.observeOrder(order)
                ?.debounce(orderNotificationDebounce)
                ?.collect(OrderMessageCollector())
        }
    }

    // Truth table: not for delivery gives false; chat feature off gives false; an active order
    // gives true; a finished order gives the post-delivery flag result.
    private suspend fun isOrderStateEligibleForChat(
        isDeliveryOrder: Boolean,
        isOrderActive: Boolean
    ): Boolean {
        return if (isDeliveryOrder) {
            if (dorleNiaFeature.isFeatureEnabled()) {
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

    // True when either the extension flag or the history flag is on; the history flag is read only
    // when the extension flag is off.
    private suspend fun isPostDeliveryChatFeatureFlagEnabled(): Boolean {
        return if (dorleNiaExtensionFeature.isFeatureEnabledSafe()) {
            true
        } else
            dorleNiaHistoryFeature.isFeatureEnabledSafe()
    }

    // Inclusive bound: 24 hours passes and 25 fails. Since getOrderAgeInHours falls back to 24, a
    // missing or unparseable due date counts as eligible.
    private fun isOrderAgeEligibleForChat(orderAgeInHours: Long): Boolean {
        return orderAgeInHours <= 24L
    }

    // A finished status or an empty status history both count as complete, and
    // setupDriverLocationUpdates then stops tracking.
    private fun isOrderComplete(statusInfo: OrderStatusInfo): Boolean =
        orderStatusUtils.isFinished(statusInfo.status) || statusInfo.history.isEmpty()

    // Sends refreshChats at most once until it fails. The flag is set before the launch, so a
    // second call made before the result arrives returns at once.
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
        // A null brand id or missing brand info leaves the banner unchanged. The new model is the
        // signed-up one.
        currentOrder.restaurantInfo.brandId?.let {
            // Looks up the brand info again for the current order's restaurant instead of reusing
            // the one from checkBrandSignup.
            orderDetailsBrandSignupFeature.getBrandInfo(it)
        }?.let { brandTelraVo ->
            _brandSignupBannerUiModel.value = brandSignupBannerUiModelFactory.toUiModel(
                currentOrder.restaurantInfo,
                brandTelraVo,
                isSignedUpUser = true,
                onReadMore = { requestBottomSheetModal(ActionType.BrandSignup) },
                onSignup = ::signUpToBrandNewsletter
            )
        }
    }

    // Handed to the body as its robot unlock callback: it calls cancelOrder for this order, and
    // only a failure has a visible effect.
    private fun onRobotUnlock() {
        viewModelScope.launch {
            ordersRepository.cancelOrder(orderId).fold(
                onSuccess = { },
                onError = {
                    // the dialog is shown when the API call fails
                    shouldShowDialog(OrderDetailsDialogUiModel.DialogType.ROBOT_UNLOCK)
                }
            )
        }
    }

    // Submits the review only when the form exists and both ratings are non-zero, since 0 counts
    // as no rating. Each failed check logs an exception and returns without touching the form.
    private fun onSubmitOrderReview() {
        viewModelScope.launch {
            val reviewFormUiModel = reviewFormUiModel.value
            if (reviewFormUiModel == null) {
                crashLogger.logException(
                    IllegalStateException("Submit review - null UI model")
                )
                return@launch
            }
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

            // The form shows progress before the request starts, and sendConsumerReview clears it
            // on both outcomes.
            updateReviewForm(
                updateType = FormEntryPoint.IN_PROGRESS_STATE,
                isInProgress = true
            )
            sendConsumerReview(qualityRating, experienceRating, reviewFormUiModel)
            // Runs after sendConsumerReview returns, whatever its result was.
            updateLiveOrderNotification(
                LiveOrderNotificationWorkManager.LiveOrderNotificationMessage.ReviewSubmitted(orderId)
            )
        }
    }

    // Opens the chat once. It needs a non-blank chat id, a loaded order and no earlier redirect.
    // The flag is saved before opening, so a later load or a recreated view model does not
    // redirect again.
    private suspend fun redirectToDorleNia(chatId: String?, fromLiveOrderNotification: Boolean) {
        if (!chatId.isNullOrBlank() && this::currentOrder.isInitialized && !hasRedirectedToDorleNiaAlready) {
            hasRedirectedToDorleNiaAlready = true
            if (fromLiveOrderNotification) {
                updateLiveOrderNotification(LiveOrderNotificationMessage.ChatRedirect(orderId))
            }
            openDorleNia(chatId)
        }
    }

    // Refreshes the auth session when the last loaded order asked for it; shouldRefreshToken is
    // read inside the coroutine.
    private fun refreshAuthToken(){
        viewModelScope.launch {
            if (shouldRefreshToken) {
                ordersLogger.logTokenRefreshRequested()
                authStateProvider.refresh()
            }
        }
    }

    // A DELIVERED status triggers a full refresh, which is dropped while another user refresh is
    // running.
    private fun refreshOrderDetailAfterDelivery(status: OrderStatus) {
        if (status == OrderStatus.DELIVERED) {
            refreshOrderDetails()
        }
    }

    // A ROUTE message sets availability to true and fetches. Otherwise this returns when a route
    // is requested before an order is loaded, or when none is requested and availability is false.
    // Example, first load without page open: availability is null, so the history is checked; a
    // callback with true stores it and calls this again, which then fetches.
    private fun refreshOrderRoute(isCurrentOrderNeedingRoute: Boolean = false, onRouteMessageReceived: Boolean = false ) {
        when {
            onRouteMessageReceived -> _hasRouteAvailable.value = true
            (isCurrentOrderNeedingRoute && _order.value == null) || (!isCurrentOrderNeedingRoute && _hasRouteAvailable.value == false) -> {
                return
            }
        }

        viewModelScope.launch {
            val hasRouteAvailable = _hasRouteAvailable.value
            // Fetches when availability is true; null, or false on an explicit request, checks the
            // notification history instead.
            if (hasRouteAvailable != null && (hasRouteAvailable || !isCurrentOrderNeedingRoute)) {
                getOrderRouteUseCase.fetchRouteForOrder(currentOrder, hasRouteAvailable)?.let {
                    _orderRoute.postValue(it)
                }
            } else {
                // Route availability is not known yet: look for a route message in the notification history.
                hasRouteMessageOnNotificationHistoryUseCase.handleOrderNotification(
                    currentOrder,
                    { hasRoute ->
                        _hasRouteAvailable.value = hasRoute
                        refreshOrderRoute()
                    }
                ) {
                    _hasRouteAvailable.value = false
                }
            }
        }
    }

    // Refreshes the status only. currentOrder gets the new status info before _orderStatus
    // changes, because the observers build from currentOrder; _order keeps the older copy.
    private fun refreshOrderStatus() {
        viewModelScope.launch {
            when (val result = ordersRepository.getOrderStatus(orderId)) {
                // A failed status check leaves the current state as it is.
                is Result2.Error -> Unit
                is Result2.Success -> {
                    val orderStatus = result.value
                    currentOrder = currentOrder.copy(statusInfo = orderStatus.statusInfo)
                    _orderStatus.value = orderStatus
                    // Status-dependent work follows: tracking, an ETA restart from the new due
                    // date, the route, campaigns, and a full refresh once delivered.
                    setupDriverLocationUpdates(currentOrder)
                    startCountdown(orderStatus.statusInfo.currentDueDate)
                    refreshOrderRoute()
                    sendLorroviaEvent()
                    refreshOrderDetailAfterDelivery(status = orderStatus.statusInfo.status)
                }
            }
        }
    }

    private suspend fun refreshPlusMembershipState(isRefreshing: Boolean) {
        when {
            // Refreshes membership only on the confirmation screen, when not already refreshing,
            // not already active, with the experiment on, and when the basket has a non-null,
            // non-zero membership fee.
            isOrderConfirmationScreen.not() -> return
            isRefreshing -> return
            plusMembership.stateFlow.value is MembershipState.Active -> return
            plusMembershipRefreshFeature.isFeatureEnabledSafe().not() -> return
        }
        // A null or 0.0 membership fee ends here; a fee of 2.99, for example, reaches
        // refreshAfter.
        currentOrder.basketInfo.fees.membership?.takeIf { it != 0.0 } ?: return
        plusMembership.refreshAfter()
    }

    // Replaces only a free slot or an InAppReview sheet. Example: with InAppReview showing, a
    // review form request takes over; with DeliveryCode showing, a TopUpInfo request is dropped.
    private fun requestBottomSheetModal(bottomSheetType: ActionType) {
        val modalSheet = _bottomSheetType.value
        if (modalSheet != ActionType.Nothing &&
            modalSheet != ActionType.InAppReview)
            return

        _bottomSheetType.value = bottomSheetType
    }

    /** The assisted factory under the name the pieces give it; Factory is the name its caller (the receipt screen) asks Hilt for. */
    interface OrderDetailsViewModelFactory {
        fun create(
            @Assisted("orderId") orderId: String,
            @Assisted("isOrderConfirmation") isOrderConfirmation: Boolean,
        ): OrderDetailsViewModel
    }

    @AssistedFactory
    public interface Factory : OrderDetailsViewModelFactory

    // Working copy of the order: set by each successful load and replaced by refreshOrderStatus.
    // Reading it before the first successful load throws, which is why the chat info observer,
    // redirectToDorleNia and showReviewFormBottomSheet check isInitialized.
    private lateinit var currentOrder: Order

    // Sends the review with the form's delivery time value and comments. Success tracks it, clears
    // progress, shows the thanks dialog, frees the sheet slot and refreshes with
    // isRefreshingFromReview; failure clears progress, shows the review snackbar and tracks the
    // error name and id.
    private suspend fun sendConsumerReview(
        qualityRating: Float,
        experienceRating: Float,
        uiModel: ReviewFormUiModel,
    ) {
        val deliveredOnTime = uiModel.marketplaceDeliveryTime.value
        val feedBack = uiModel.comments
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
                updateReviewForm(FormEntryPoint.IN_PROGRESS_STATE, isInProgress = false)
                shouldShowDialog(OrderDetailsDialogUiModel.DialogType.THANKS_FOR_YOUR_REVIEW)
                dismissBottomSheetModal()
                refreshOrderDetails(isRefreshingFromReview = true)
            }

            is Result.Error -> {
                val error = response.value
                updateReviewForm(FormEntryPoint.IN_PROGRESS_STATE, isInProgress = false)
                shouldShowErrorSnackbar(NotificationType.CONSUMER_REVIEW)
                trackReviewErrored(error.name, error.id.toString())
            }
        }
    }

    private fun sendEngagementEvent(statusInfo: OrderStatusInfo) {
        orderEngagementEventLogger.trackOrderStatus(statusInfo.status)
    }

    // Emits the OrderDetailsRedirect message once per saved state, and only when isDeliveryOrder
    // is true, hasOrderCompleted is false and courierUuid is null or blank.
    private fun sendLiveOrderRedirectEvent(
        courierUuid: String?,
        hasOrderCompleted: Boolean,
        isDeliveryOrder: Boolean,
    ) {
        viewModelScope.launch {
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

    // Sends the payments event only with an order loaded and the gate open, then closes the gate.
    private fun sendOrderViewedEvent() {
        if (_order.value == null || !trackViewedEvent) return
        orderDetailsEventTracker.trackPayments(
            currentOrder,
            isOrderConfirmationScreen,
        )
        trackViewedEvent = false
    }

    private fun sendPushNotificationConsentScreenEvent() {
        pushNotificationConsentEventLogger.trackConsentDisplayed()
    }

    private fun sendLorroviaEvent() {
        _lorroviaEvent.value =
            orderDetailsLorroviaDirector.buildCampaigns(currentOrder)
    }

    // Two independent checks: ON_ITS_WAY or DRIVER_AT_CUSTOMER subscribes to locations, once, and
    // passes the status on; a complete order stops tracking.
    private suspend fun setupDriverLocationUpdates(order: Order) {
        driverLocationRepository.apply {
            if (order.statusInfo.status == OrderStatus.ON_ITS_WAY || order.statusInfo.status == OrderStatus.DRIVER_AT_CUSTOMER) {
                initDriverLocationUpdateFlow(order)
                updateStatus(order.statusInfo)
            }
            if (isOrderComplete(order.statusInfo)) {
                stopTracking()
            }
        }
    }

    // The coordinator picks at most one prompt for this order and screen. Only
    // NOTIFICATION_CONSENT and IN_APP_REVIEW are handled, and any other result does nothing.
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
                // The factory may return null, in which case no sheet is requested and nothing is
                // tracked.
                if (_actionBottomSheetUiModel.value != null) {
                    requestBottomSheetModal(ActionType.ActionBottomSheet)
                    // Consent events are sent only when the built sheet is of the consent type.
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

    // Opens the review form on page open only when asked, with an order loaded that can still be
    // reviewed; the entry point is LiveActivity when the page came from the live notification.
    private suspend fun showReviewFormBottomSheet(
        showReviewForm: Boolean,
        fromLiveOrderNotification: Boolean,
    ) {
        if (!showReviewForm) return
        if (!::currentOrder.isInitialized) return
        if (!currentOrder.reviewInfo.canReview) return
        val actionType = when (separateReviewScreenFeature.isFeatureEnabledSafe()) {
            true -> ActionType.SeparateOrderReviewForm
            false -> ActionType.OrderReviewForm
        }
        requestBottomSheetModal(actionType)
        reviewOrderTrackingEventLogger.trackReviewScreenViewed()
        reviewEventTracker.trackReviewEntrypoint(
            currentOrder.id,
            if (fromLiveOrderNotification) ReviewEntryPoint.LiveActivity else ReviewEntryPoint.OrderDetails
        )
    }

    // Counts down once a minute when the ETA countdown feature is on. Example: minutesUntilDue
    // gives 3, so 3, 2, 1 and 0 are written a minute apart, and 0 is written again a minute later
    // after the loop. A negative start writes 0 at once.
    internal fun startCountdown(dueTime: String?) {
        if (etaCountdownFeature.isFeatureEnabled()) {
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

    // Counts down once a second from secondsUntilDue(expiresAt). Example: 2 writes 2, 1 and 0, and
    // a second later 0 again and ExpiredTopUp, which also keeps getTopUpOrder from polling again.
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
            _topUpOrder.value = TopUpState.ExpiredTopUp
        }
    }

    // Both chat tracking methods read currentOrder, so they need a loaded order.
    private fun trackDorleNiaErrorViewEvent() {
        dorleNiaEventTracker.trackDorleNiaError(
            orderId = orderId,
            orderTotalToPay = currentOrder.basketInfo.total,
            orderTimestamp = currentOrder.timestamp,
            customerEmail = currentOrder.consumerInfo.email,
        )
    }

    private fun trackDorleNiaSelected() {
        dorleNiaEventTracker.trackDorleNiaSelect(
            orderId = orderId,
            orderTotalToPay = currentOrder.basketInfo.total,
            orderTimestamp = currentOrder.timestamp,
            customerEmail = currentOrder.consumerInfo.email,
        )
    }

    private fun trackReviewErrored(errorMessage: String, errorCode: String) {
        reviewEventTracker.trackReviewError(
            orderId = orderId,
            errorMessage = errorMessage,
            errorCode = errorCode,
        )
    }

    // Builds the fields event: food quality always, then an emoji or a star delivery rating by
    // flag, and a comment marker only for non-blank comments. toInt truncates the ratings, so 4.5
    // is sent as 4.
    private suspend fun trackReviewSubmitted(uiModel: ReviewFormUiModel) {
        val reviewFeedback = mutableListOf<DeliveryFeedback>()

        reviewFeedback.add(
            FoodQuality(
                rating = uiModel.qualityRating.toInt()
            )
        )
        if (emojiDeliveryTimeRatingFeature.isFeatureEnabledSafe()) {
            reviewFeedback.add(
                EmojiDeliveryRating(
                    emojiRating = uiModel.experienceRating.toInt()
                )
            )
        } else {
            reviewFeedback.add(
                StarDeliveryRating(
                    starRating = uiModel.experienceRating.toInt()
                )
            )
        }

        if (uiModel.comments.isNotBlank()) {
            reviewFeedback.add(Comment(hasComment = true))
        }

        reviewEventTracker.trackReviewFormFields(
            orderId = orderId,
            reviewFormFields = reviewFeedback.toList(),
        )
    }

    // Merges into the current chat info, where a null argument keeps the old field. An unread
    // count above 0 sets hasNotification to true and 0 sets it to false; for example, (null, null,
    // 0) clears only the notification.
    private fun updateDorleNiaInfo(
        chatId: String? = null,
        chatViewType: DorleNiaViewType? = null,
        unreadMessageValue: Int? = null,
    ) {
        val dorleNiaInfo = _dorleNiaInfo.value ?: DorleNiaInfo()
        val newDorleNiaInfo = DorleNiaInfo(
            chatId = chatId ?: dorleNiaInfo.chatId,
            chatViewType = chatViewType ?: dorleNiaInfo.chatViewType,
            hasNotification = unreadMessageValue?.let { unreadMessageValue > 0 }
                ?: dorleNiaInfo.hasNotification,
        )
        // Off the main thread, postValue lets this still be called.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _dorleNiaInfo.value = newDorleNiaInfo
        } else {
            _dorleNiaInfo.postValue(newDorleNiaInfo)
        }
    }

    private suspend fun updateLiveOrderNotification(
        message: LiveOrderNotificationWorkManager.LiveOrderNotificationMessage,
    ) {
        orderNotificationWorkManager.emit(message = message)
    }

    // Builds the header from currentOrder and the latest source values, with minutes worked out
    // from the due date while the countdown has not written any. A null result from the factory
    // keeps the previous header. The last argument lets the factory launch suspending work as
    // children of this coroutine.
    private fun updateOrderDetailsHeaderSuccess(updateType: OrderCardType) {
        viewModelScope.launch {
            val existingOrder = currentOrder
            val leftOverMins = _minutesTillDueDate.value
                ?: orderTimeUtils.minutesUntilDue(currentOrder.statusInfo.currentDueDate)
            val newUiModel = orderDetailsHeaderSuccessUiModelFactory.make(
                updateType = updateType,
                order = existingOrder,
                minutesTillDueDate = leftOverMins,
                route = _orderRoute.value,
                hasRouteAvailable = _hasRouteAvailable.value,
                driverLocation = _driverLocation.value,
                locationStatus = _driverLocationStatus.value,
            ) { launchUpdate(scope = this, block = it) }

            if (newUiModel != null) {
                _orderDetailsHeaderSuccessUiModel.value = newUiModel
            }
        }
    }

    // Launches block as a child of the given scope.
    private fun launchUpdate(scope: CoroutineScope, block: suspend () -> Unit) {
        scope.launch { block() }
    }

    @VisibleForTesting
    internal fun updatePostOrderTrackingContext(order: Order) {
        // Rebuilt on every successful load, so collectors see the latest loaded order; status
        // refreshes do not update it.
        _postOrderTrackingContext.value = PostOrderTrackingContext(
            orderId = order.id,
            orderStatus = order.statusInfo.status.value,
            orderTimestamp = order.timestamp,
            orderTotal = order.paymentInfo.totals.totalToPay,
            partnerId = order.restaurantInfo.id,
            fulfillmentMethod = order.information.getFulfillmentMethod(),
            apiName = order.apiInfo.name,
            conversationId = order.apiInfo.conversationId
        )
    }

    // Rebuilds the review form, and returns without change when there is no current model. Form
    // edits come back here as USER_INTERACTION with the edited model. Single field changes are
    // tracked as MARKETPLACE when the order's delivery model is empty and as STANDARD otherwise.
    private fun updateReviewForm(
        updateType: FormEntryPoint,
        updatedUiModel: ReviewFormUiModel? = _reviewFormUiModel.value,
        isInProgress: Boolean = false,
    ) {
        val newReviewFormUiModel = reviewFormUiModelFactory.createFormModel(
            updateType = updateType,
            order = currentOrder,
            updatedUiModel = updatedUiModel ?: return,
            isInProgress = isInProgress,
            onFormValueChanged = { reviewUiModel: ReviewFormUiModel ->
                updateReviewForm(
                    updateType = FormEntryPoint.USER_INTERACTION,
                    updatedUiModel = reviewUiModel,
                    isInProgress = false
                )
            },
            onFieldValueChanged = { deliveryFeedback: DeliveryFeedback ->
                val reviewType = if (_order.value?.information?.isDeliveryModelEmpty == true) {
                    ReviewType.MARKETPLACE
                } else {
                    ReviewType.STANDARD
                }

                reviewEventTracker.trackReviewSubmitted(
                    orderId = orderId,
                    reviewType = reviewType,
                    reviewFormFields = listOf(deliveryFeedback),
                )
            },
            onSubmitAction = ::onSubmitOrderReview,
            showEmojiDeliveryRating = emojiDeliveryTimeRatingFeature.isFeatureEnabled(),
        )

        _reviewFormUiModel.value = newReviewFormUiModel
    }

    // postValue lets this be called from any thread; the value arrives on the main thread later.
    fun closeReorder() {
        _reorderData.postValue(null)
    }

    // Cancels any unread-message job and tells the unread-message store to dismiss this channel.
    fun connectToSendbirdUnreadMessages(channelId: String) {
        dorleNiaUnreadMessageJob?.cancel()
        dorleNiaUnreadMessageHandler.dismissChannel(channelId)
    }

    // Page-open refresh: it does not set the refreshing flag and it requests the route again. It
    // is dropped when a user refresh is already running.
    fun onPageOpened(
        showReviewForm: Boolean,
        chatId: String?,
        fromLiveOrderNotification: Boolean
    ) {
        refreshOrderDetails(
            onPageOpened = true,
            showReviewForm = showReviewForm,
            chatId = chatId,
            fromLiveOrderNotification = fromLiveOrderNotification
        )
    }

    // The auth refresh happens when the page closes, not when it opens.
    fun onPageClosed() {
        refreshAuthToken()
    }

    fun dismissBottomSheetModal() {
        _bottomSheetType.value = ActionType.Nothing
    }

    fun onOrderReviewFormBottomSheetDismiss() {
        reviewEventTracker.trackReviewStarted(orderId)
    }

    // Returns the share button to Idle once the share screen has been fired, so it accepts clicks
    // again.
    fun onShareIntentFired() {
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

    // Opens the chat screen when the feature is on, passing order data with the email hashed. Each
    // failure, whether the feature is off, the channel cannot open or the activity fails to start,
    // shows the COURIER_CHAT snackbar.
    fun navigateToDorleNia(channelUrl: String, context: Context) {
        viewModelScope.launch {
            if (dorleNiaFeature.isFeatureEnabled()) {
                val bundle = Bundle()
                bundle.putParcelable(
                    COURIER_CHAT_EVENT_DATA,
                    DorleNiaEventData(
                        orderId,
                        currentOrder.paymentInfo.totals.totalToPay,
                        currentOrder.timestamp,
                        dorleNiaEventTracker.hashEmail(currentOrder.consumerInfo.email)
                    )
                )
                when (val channelResult = dorleNiaEngine.openChannel(channelUrl = channelUrl, context, bundle = bundle)) {
                    is Result2.Error -> {
                        shouldShowErrorSnackbar(NotificationType.COURIER_CHAT)
                    }
                    is Result2.Success -> {
                        // Any throwable from startActivity becomes an error result instead of
                        // escaping the coroutine.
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

    // Opens a top-up partner's menu. It returns quietly with no loaded order, no top-up
    // information or partners, or an unknown partner id. Otherwise it shows loading, tracks the
    // partner, creates the basket, clears loading on both outcomes and navigates only on success.
    fun navigateToMenu(context: Context, partnerId: String) {
        viewModelScope.launch {
            val order = _order.value ?: return@launch
            val resolvedLocation = getResolvedLocationUseCase.getResolvedLocation(order)
            val availablePartners =
                (_topUpOrder.value as? TopUpState.TopUpInformation)?.partners ?: return@launch
            val targetPartner =
                availablePartners.firstOrNull { it.partnerId == partnerId } ?: return@launch

            _isMenuLoading.value = true
            orderDetailsEventTracker.trackTopUpPartner(
                order = currentOrder,
                partner = targetPartner
            )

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

    // viewModelScope is already cancelled when onCleared runs, so stopTracking is launched on a
    // new main-thread scope.
    override fun onCleared() {
        CoroutineScope(Dispatchers.Main.immediate).launch { driverLocationRepository.stopTracking() }
        dorleNiaEventRepositoryJob?.cancel()
        orderNotificationsJob?.cancel()
        driverLocationUpdateJob?.cancel()
    }

    // A successful reference goes to the navigation channel and the state stays Loading until
    // onShareIntentFired; a failure shows the SHARE_LINK snackbar and resets the state to Idle.
    fun onShareOrderClicked() {
        viewModelScope.launch {
            // Ignore clicks while a share link request is already running
            if (_shareOrderButtonState.value != LoadState.Idle) return@launch
            _shareOrderButtonState.value = LoadState.Loading
            shareOrderEventTracker.trackShareOrder(currentOrder)
            when (val result = ordersRepository.getOrderReference(orderId = orderId)) {
                is Result2.Error -> {
                    shouldShowErrorSnackbar(NotificationType.SHARE_LINK)
                    _shareOrderButtonState.value = LoadState.Idle
                }
                is Result2.Success -> _shareOrderNavigationEvent.send(result.value)
            }
        }
    }

    var topUpOrder: LiveData<TopUpState> = _topUpOrder
        private set

    // The selection is tracked before the feature check, so it is sent even when chat is off. A
    // connect error tracks an error view and shows the COURIER_CHAT snackbar.
    fun openDorleNia(chatId: String) {
        trackDorleNiaSelected()
        viewModelScope.launch {
            if (!dorleNiaFeature.isFeatureEnabled()) return@launch
            connectToDorleNia(chatId)
                .map { _openDorleNia.value = it.channelId }
                .mapError {
                    trackDorleNiaErrorViewEvent()
                    shouldShowErrorSnackbar(NotificationType.COURIER_CHAT)
                }
        }
    }

    // Starts a refreshing load unless a user refresh is running. Error retries and page opens do
    // not set the refreshing flag, and a refresh after a review also asks the history to refresh.
    // Example: when two pull refreshes come in a row, the second is dropped until the first load
    // ends.
    fun refreshOrderDetails(
        isRefreshingFromError: Boolean = false,
        isRefreshingFromReview: Boolean = false,
        onPageOpened: Boolean = false,
        showReviewForm: Boolean = false,
        chatId: String? = null,
        fromLiveOrderNotification: Boolean = false
    ) {
        if (_isRefreshingOrderDetails.value) return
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
        _orderDetailsDialogUiModel.value = dialogType?.let {
            orderDetailsDialogUiModelFactory.createDialog(
                order = currentOrder,
                dialogType = it,
                action = { shouldShowDialog(null) }
            )
        }
    }

    fun shouldShowErrorSnackbar(errorState: NotificationType) {
        _shouldShowErrorSnackbar.value = errorState
    }

    // True only with the sharing feature on and an in-progress status that is not completed and is
    // shareable; a null model or any other status content gives false.
    fun shouldShowShareButton(bodySuccessUiModel: OrderDetailsBodySuccessUiModel?): Boolean {
        if (afterOrderSharingFeature.isFeatureEnabled().not()) return false
        return (bodySuccessUiModel?.orderStatusUiModel?.content as? StatusUiModel.StatusInProgressUiModel)?.let { item ->
            item.isOrderCompleted.not() && item.isShareable
        } ?: false
    }

    // Builds the reorder request from the order's restaurant and ids, with no location params.
    fun startReorder(order: Order) {
        _reorderData.value = ReorderValidation.create(
            restaurantId = order.restaurantInfo.id,
            restaurantName = order.restaurantInfo.name,
            orderNumber = order.friendlyId,
            orderId = order.id,
            restaurantSeoName = order.restaurantInfo.seoName,
            locationParams = null
        )
    }

    // Both system prompt events use the AFTER_ORDER placement, and the choice maps to ALLOW or
    // DENY.
    fun trackNotificationOptInSystemSelected(allowNotifications: Boolean) {
        viewModelScope.launch {
            pushNotificationTracker.trackSystemSelected(
                name = pushNotificationEventContextName,
                userAction = if (allowNotifications) OptInChoice.ALLOW else OptInChoice.DENY
            )
        }
    }

    fun trackNotificationOptInSystemView() {
        viewModelScope.launch {
            pushNotificationTracker.trackSystemView(pushNotificationEventContextName)
        }
    }

    // Reopens the gate so this view sends one viewed event.
    fun trackScreenView() {
        trackViewedEvent = true
        sendOrderViewedEvent()
    }

    // Tracks an impression only while top-up information is present and lists the given partner.
    fun trackTopUpOrderCardImpression(partnerId: String) {
        val topUpState = _topUpOrder.value
        if (topUpState !is TopUpState.TopUpInformation) return
        topUpState.partners?.find { it.partnerId == partnerId }?.let { partner ->
            orderDetailsEventTracker.trackTopUpOrder(
                order = currentOrder,
                topUpOrder = topUpState,
                partner = partner
            )
        }
    }

    val shareOrderButtonState: StateFlow<LoadState> = _shareOrderButtonState

    // The most recently launched body build; each new build waits for it.
    private var bodyBuildJob: Job? = null

    // Two paths. Most updates build a full body from currentOrder and the latest source values.
    // Top-up countdown and loading updates instead patch the current body with the latest top-up
    // info and loading flag. Either result is posted with postValue.
    private fun updateOrderDetailsBodySuccess(updateType: OrderCardType) {
        val previousBuild = bodyBuildJob
        bodyBuildJob = viewModelScope.launch {
            // A build suspends for a varying time, so each waits for the one before it: an older build
            // (made before the chat status came) cannot post over a newer one.
            previousBuild?.join()
            // Top-up updates only refresh the existing body instead of rebuilding it
            val uiModel = if (updateType != OrderCardType.TOP_UP_ORDER_COUNTDOWN_TIME &&
                updateType != OrderCardType.TOP_UP_CAROUSEL_LOADING_STATE
            ) {
                // The callbacks passed below read state when they are tapped, not when the body is
                // built.
                orderDetailsBodySuccessUiModelFactory.make(
                    updateType,
                    currentOrder,
                    isOrderConfirmationScreen,
                    _minutesTillDueDate.value
                        ?: orderTimeUtils.minutesUntilDue(currentOrder.statusInfo.currentDueDate),
                    _dorleNiaInfo.value,
                    _topUpOrder.value as? TopUpState.TopUpInformation,
                    _displayAds.value,
                    { viewModelScope.launch { showReviewForm() } },
                    ::startReorder,
                    _orderRoute.value,
                    { info ->
                        _informativeBottomSheetUiModel.value = informativeBottomSheetUiModelFactory.createBottomSheet(info)
                        // The info sheet model is set before the request, so it is ready when the
                        // slot is free.
                        requestBottomSheetModal(ActionType.GarteRex)
                    },
                    {
                        // Without a delivery code on the order, this tap does nothing.
                        currentOrder.information.deliveryCode?.let { code ->
                            _deliveryCodeBottomSheetUiModel.value =
                                deliveryCodeBottomSheetUiModelFactory.createBottomSheet(code, currentOrder)
                            requestBottomSheetModal(ActionType.DeliveryCode)
                        }
                    },
                    { shouldShowDialog(OrderDetailsDialogUiModel.DialogType.QR_CODE) },
                    {
                        (_topUpOrder.value as? TopUpState.TopUpInformation)?.let { topUp ->
                            _topUpOrderMoreInfoBottomSheetUiModel.value =
                                topUpMoreInfoBottomSheetUiModelFactory.create(topUp.topUpMinimumOrderValue, ::dismissBottomSheetModal)
                            // Reads the top-up state when tapped, not when the body is built, so a
                            // tap after the top-up information is gone does nothing.
                            requestBottomSheetModal(ActionType.TopUpInfo)
                        }
                    },
                    {
                        (_topUpOrder.value as? TopUpState.TopUpInformation)?.let { topUp ->
                            orderDetailsEventTracker.trackTopUpOrderPartners(currentOrder, topUp)
                        }
                    },
                    { onRobotUnlock() },
                    { _displayAds.value = null },
                )
            } else {
                // Passes the current model, the latest top-up info and the loading flag, together
                // with the same two top-up callbacks as a full build.
                _orderDetailsBodySuccessUiModel.value?.let { current ->
                    orderDetailsBodySuccessUiModelFactory.updateTopUpOrderUiModel(
                        current,
                        _topUpOrder.value as? TopUpState.TopUpInformation,
                        {
                            (_topUpOrder.value as? TopUpState.TopUpInformation)?.let { topUp ->
                                _topUpOrderMoreInfoBottomSheetUiModel.value =
                                    topUpMoreInfoBottomSheetUiModelFactory.create(topUp.topUpMinimumOrderValue, ::dismissBottomSheetModal)
                                requestBottomSheetModal(ActionType.TopUpInfo)
                            }
                        },
                        {
                            (_topUpOrder.value as? TopUpState.TopUpInformation)?.let { topUp ->
                                orderDetailsEventTracker.trackTopUpOrderPartners(currentOrder, topUp)
                            }
                        },
                        _isMenuLoading.value ?: false,
                    )
                }
            }
            // A null result posts nothing and keeps the previous body.
            uiModel?.let { _orderDetailsBodySuccessUiModel.postValue(it) }
        }
    }
}
