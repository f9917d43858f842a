package com.renvalio.orders.ui.orderdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dorlenia.DorleNiaFeature
import app.chat.api.ChatRepository
import app.chat2.StartChat
import app.logging3.CrashLogger
import app.ads.DisplayAds
import driver.DriverLocation
import app.order.model.DorleNiaInfo
import app.order.model.FormEntryPoint
import app.order.model.OrderCardType
import app.basket5.Order
import app.basket5.OrderStatus
import ordermodel.RestaurantInfo
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.basket5.TopUpState
import app.orders.api.OrderApi
import app.analytics.optin.OptInPlacement
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import result.Result
import result.map
import result.mapError
import app.features3.OrdersTopsortFeature
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

class OrderDetailsViewModel : ViewModel() {
    private var _channelId: StartChat? = null

    var currentOrder: Order? = null

    internal lateinit var ordersRepository: OrderApi
    private lateinit var dorleNiaRepository: ChatRepository

    private lateinit var crashLogger: CrashLogger

    private lateinit var dorleNiaFeature: DorleNiaFeature

    /**
     * Always the after-order placement.
     */
    private val pushNotificationEventContextName: OptInPlacement
        get() = OptInPlacement.AFTER_ORDER

    private lateinit var _dorleNiaUnreadMessage: LiveData<Int>

    private lateinit var ordersTopsortFeature: OrdersTopsortFeature
    internal lateinit var _displayAds: MutableLiveData<DisplayAds?>

    /**
     * The change callbacks do nothing, so these behave as plain flags.
     */
    private var hasRedirectedToDorleNiaAlready by Delegates.observable(false) { _, _, _ -> }
    private var hasLoggedLiveOrderRedirectEventAlready by Delegates.observable(false) { _, _, _ -> }

    internal fun checkBrandSignup(restaurantInfo: RestaurantInfo) {
        viewModelScope.launch(block = CheckBrandSignupCoroutine(restaurantInfo, this))
    }

    private suspend fun checkChatStatusPostDelivery(chatId: String) {
        // With the flag off, nothing is launched and no chat info is updated.
        if (!isPostDeliveryChatFeatureFlagEnabled()) return

        viewModelScope.launch {
            when (val chatStatusResult = dorleNiaRepository.getChatStatus(chatId)) {
                is Result.Error -> crashLogger.logHandledException(chatStatusResult.value)
                is Result.Success -> {
                    val chatDetails = chatStatusResult.value
                    // The unread count is passed as null here; it comes in separately from the
                    // unread-message source.
                    updateDorleNiaInfo(chatId, chatDetails.dorleNiaViewType, null)
                    if (chatDetails.shouldConnectToChat) {
                        connectToDorleNia(chatId)
                    }
                }
            }
        }
    }

    private suspend fun connectToDorleNia(chatId: String): Result<Throwable, StartChat> {
        // With the flag off, this fails without logging and without touching the repository.
        if (!dorleNiaFeature.isEnabled()) {
            val throwable = Throwable(
                "Feature Flag for courier chat is off. Unable to connect to courier chat"
            )
            return Result.Error(throwable)
        }

        // Once a channel is cached it is returned as is, so later calls skip both the repository
        // and the unread-message subscription.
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

    /**
     * Uses the friendly id when chat is available and the plain order id otherwise.
     */
    private fun getChatIdFromOrderDetails(order: Order): String =
        if (order.information.isChatAvailable()) order.friendlyId else order.id

    internal suspend fun getDisplayAds(order: Order) {
        if (!ordersTopsortFeature.isFeatureEnabledSafe()) return

        viewModelScope.launch {
            // A failed fetch sets the ads to null, so observers see ads cleared rather than left
            // stale.
            when (val orderDetailsResult = ordersRepository.getOrderDetails(order.id)) {
                is Result.Error -> _displayAds.value = null
                is Result.Success -> _displayAds.value = orderDetailsResult.value
            }
        }
    }

    // Falls back to 24 hours when the due date is missing or cannot be parsed.
    private fun getOrderAgeInHours(currentDueDate: String?): Long {
        try {
            // A missing or empty date gives 24 without logging; only parse failures are logged.
            if (currentDueDate.isNullOrEmpty()) return 24
            val orderTime = ZonedDateTime.parse(currentDueDate)
            val todayTime = Clock.systemUTC().instant().atZone(ZoneId.of("UTC"))
            // Both times are compared as instants, so the due date's zone does not matter. The
            // count truncates toward zero and abs folds future dates, e.g. due 10:00Z at now
            // 13:30Z gives 3, and due 13:30Z at now 10:00Z also gives 3.
            return abs(ChronoUnit.HOURS.between(orderTime, todayTime))
        } catch (e: DateTimeParseException) {
            val exception = Exception(
                "Order currentDueDate exception (Unable to use courier chat in Order Details post delivery): ${e.message}"
            )
            crashLogger.logHandledException(exception)
            return 24
        }
    }

    interface OrderDetailsViewModelFactory {
        fun create(orderId: String, isOrderConfirmation: Boolean): OrderDetailsViewModel
    }

    internal companion object {
        // Observers of the sources that feed the body, header and review form UI models.
        private fun orderDetailsBodySuccessUiModelLambda00(model: OrderDetailsViewModel, order: Order) {
            model.updateOrderDetailsBodySuccess(OrderCardType.ORDER)
        }

        private fun orderDetailsBodySuccessUiModelLambda01(
            model: OrderDetailsViewModel,
            status: OrderStatus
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
            // Chat info is ignored until an order has been set.
            if (model.currentOrder == null) return
            model.updateOrderDetailsBodySuccess(OrderCardType.ORDER)
        }

        private fun orderDetailsBodySuccessUiModelLambda07(model: OrderDetailsViewModel, unread: Int?) {
            // The emitted value is not used; the unread source's current value is read instead,
            // and the chat id and view type are left null.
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
            status: OrderStatus
        ) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.ORDER_STATUS)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda02(model: OrderDetailsViewModel, route: Route) {
            model.updateOrderDetailsHeaderSuccess(OrderCardType.ORDER_ROUTE)
        }

        private fun orderDetailsHeaderSuccessUiModelLambda03(model: OrderDetailsViewModel, flag: Boolean) {
            // This Boolean source refreshes the same route card as the route itself.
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
    }
}
