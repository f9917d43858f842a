/*
 * Keeps one order's live notification up to date. It merges the order-update and courier-chat
 * subscriptions, connectivity, auth state and work-manager messages into one DomainLiveOrder
 * state, then maps that state into the DisplayLiveNotification exposed by statusFlow. Incoming
 * STATUS and DETAILS messages only signal conflated trigger channels. Those triggers are
 * debounced, wait until the device is online, and then fetch from OrderApi; a failed fetch
 * schedules a retry that feeds the same trigger. Outcomes the owner must act on, such as logout,
 * exhausted retries, a failed subscription, a submitted review or a terminal status held for two
 * hours, arrive as LiveEvent values on eventFlow once start() has launched every observer in the
 * given scope.
 */
package com.privomex.notifications.live.work

import app.prileno.analytics.LiveActivityTracker
import app.auth6.AuthState
import app.auth6.SessionProvider
import dorlenia.DorleNiaFeature as CourierChatFeature
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager.LiveOrderNotificationMessage
import app.connectivity.ConnectivityObserver
import app.coroutine.DispatcherSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import domain.live.DisplayLiveNotification
import domain.live.DomainLiveOrder
import domain.live.LiveEvent
import app.liveorder.LiveOrderLogger
import app.logging3.logLazily
import notifications.live.mapper.OrderToLiveNotificationMapper
import notifications.live.mapper.isOutOfStock
import app.basket5.DorleNiaMessage
import app.basket5.DorleNiaMessageStatusUpdated
import app.basket5.Order
import app.basket5.OrderApiError
import app.basket5.OrderMessage
import app.basket5.SubscriptionEvent
import app.order.codes.OrderStatus
import app.orders.api.OrderApi
import app.orders.api.OrderFlowSource
import app.orders.api.OrderFlowUpdater
import result.Result as Result2
import app.datetime2.TimeProvider2
import order.tracking.OrderStatusChecker
import order.tracking.isNewUpdate
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * Implements a function type by delegation, so invoking an instance returns the fixed string
 * "LiveOrderViewModel".
 */
internal class LiveOrderViewModel(
    private val orderId: String,
    private val order: Order,
    private val scope: CoroutineScope,
    private val dispatcher: DispatcherSet,
    private val authStateProvider: SessionProvider,
    private val liveOrderNotificationLogger: LiveOrderLogger,
    private val ordersRepository: OrderApi,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val dorleNiaEventRepository: OrderFlowSource,
    private val dorleNiaFeature: CourierChatFeature,
    private val notificationMapper: OrderToLiveNotificationMapper,
    private val liveOrderTracker: LiveActivityTracker,
    connectivityObserver: ConnectivityObserver,
    private val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager,
    private val timeProvider: TimeProvider2,
    private val orderStatusUtils: OrderStatusChecker,
) : () -> String by ({ "LiveOrderViewModel" }) {

    // --- Core Dependencies and States ---
    private val orderState = MutableStateFlow(DomainLiveOrder(order = order))
    // Seeded before any mapping has run. After that, every orderState change passes the current
    // value back to the mapper as input, so each display is derived from the previous one.
    private val statusState = MutableStateFlow(DisplayLiveNotification.getIcon())
    val statusFlow: StateFlow<DisplayLiveNotification> = statusState.asStateFlow()
    // A rendezvous channel: send suspends the sending observer until someone collecting eventFlow
    // receives the event. Because it is exposed through receiveAsFlow, each event goes to exactly
    // one collector.
    private val events = Channel<LiveEvent>()
    val eventFlow: Flow<LiveEvent> = events.receiveAsFlow()

    // --- Internal Mutable State ---
    private val orderChangedTimes = mutableMapOf<OrderMessage.OrderChangedType, Long>()

    // The 2000 ms debounce hides brief connectivity flaps. The value stays null until the first
    // settled reading, and the upstream is kept alive for 5 s after the last subscriber leaves.
    val connectionStateFlow: StateFlow<Boolean?> = connectivityObserver.isConnected()
        .debounce(2000)
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // --- Internal Helpers ---
    private val statusTrigger = Channel<Unit>(Channel.CONFLATED)
    // Conflated, so several requests made while a fetch is pending collapse into one, and trySend
    // never fails for lack of capacity.
    private val detailsTrigger = Channel<Unit>(Channel.CONFLATED)

    // --- Update Jobs and Error Tracking ---
    private var statusJob: Job? = null
    // Holds the delayed retry launched after an error. Each fetch cancels it first, so a fresh
    // trigger replaces a scheduled retry rather than adding to it.
    private var detailsJob: Job? = null
    // Consecutive failure counts. A success resets them to zero, and reaching maxRetries ends
    // retrying for that endpoint.
    private var statusErrorCount = 0
    private var detailsErrorCount = 0

    // --- Offline Tracking ---
    private var offlineSince = null as Long?

    // --- Configuration for Retries & Timeouts ---
    private val maxRetries = 5
    private val retryDelay = 5.minutes
    // 5 minutes for out-of-stock orders and 15 otherwise. handleConnectionIssues uses it as the
    // offline duration after which a details refresh is forced on reconnect.
    val timeoutMinutes by lazy {
        val timeout = if (order.isOutOfStock) 5.minutes else 15.minutes
        timeout.inWholeMinutes
    }

    // --- Termination state ---
    private var terminalTimeoutJob: Job? = null

    // --- Updates ---
    private suspend fun updateOrderStatus() {
        logLazily { "Getting order status" }
        // Drops any pending retry, since this call is already the fetch that retry would have
        // triggered.
        statusJob?.cancel()
        statusJob = null
        when (val result = ordersRepository.getOrderStatus(orderId)) {
            is Result2.Error -> {
                onStatusUpdateError(result.value)
            }

            is Result2.Success -> {
                val status = result.value
                logLazily { "Success getting status $status" }
                statusErrorCount = 0
                // Replaces only statusInfo and keeps the rest of the order. update applies the
                // change atomically against concurrent writers.
                orderState.update { current ->
                    current.copy(order = current.order.copy(statusInfo = status.statusInfo))
                }
            }
        }
    }

    private suspend fun updateOrderDetails() {
        logLazily { "Getting order details" }
        detailsJob?.cancel()
        detailsJob = null
        when (val result = ordersRepository.getOrder(orderId)) {
            is Result2.Error -> {
                onDetailsUpdateError(result.value)
            }

            is Result2.Success -> {
                val details = result.value
                logLazily { "Success getting details $details" }
                detailsErrorCount = 0
                // Replaces the whole order, statusInfo included, so a details fetch also refreshes
                // the status.
                orderState.update { current ->
                    current.copy(order = details)
                }
            }
        }
    }

    private suspend fun handleConnectionIssues() {
        connectionStateFlow.collect { connected ->
            when (connected) {
                false -> {
                    logLazily { "Notification is offline" }
                    // Records only the first offline moment, so repeated false readings do not
                    // push the start time forward.
                    if (offlineSince == null) {
                        offlineSince = timeProvider.currentTimeMillis()
                    }
                }

                true -> {
                    logLazily { "Notification is online" }
                    offlineSince
                        ?.let { since ->
                            if (timeProvider.currentTimeMillis() - since >= timeoutMinutes.minutes.inWholeMilliseconds) {
                                logLazily { "Reconnected after being offline at least ${timeoutMinutes.minutes}, do best effort to get latest details" }
                                liveOrderNotificationLogger.logOfflineRetry()
                                detailsTrigger.trySend(Unit)
                            }
                            offlineSince = null
                        }
                }

                // null appears only before the debounced observer has emitted its first value.
                null -> {}
            }
        }
    }

    private suspend fun observeAuthState() {
        logLazily { "Observing auth state for worker $orderId" }
        authStateProvider.observeAuthState()
            .first { authState -> authState is AuthState.LoggedOut }
        logLazily { "User logged out - cancelling work $orderId" }
        liveOrderNotificationLogger.logLoggedOut()
        events.send(LiveEvent.UserLoggedOut)
    }

    private suspend fun observeDorleNiaUpdates() {
        // With the feature off, this coroutine finishes at once and chat info stays at its initial
        // value.
        if (!dorleNiaFeature.isFeatureEnabledSafe()) {
            return
        }

        logLazily { "Starting courier chat updates" }
        // When observeOrder returns null, the call chain yields nothing and no event is sent,
        // unlike the order-update subscription. Every received message is cast to DorleNiaMessage.
        dorleNiaEventRepository.observeOrder(order)
            ?.flowOn(dispatcher.defaultDispatcher())
            ?.collect { event ->
                logLazily { "New courier chat message: $event" }
                if (event is SubscriptionEvent.OnMessageReceived<*>) {
                    with(event.message as DorleNiaMessage) {
                        when (changedType) {
                            DorleNiaMessage.ChatChangeType.CHAT_STATUS -> {
                                val chatData = data as DorleNiaMessageStatusUpdated
                                orderState.update {
                                    it.copy(
                                        domainLiveDorleNiaInfo = it.domainLiveDorleNiaInfo.copy(
                                            chatId = chatData.chatId,
                                            chatAvailable = chatData.isChatAvailable
                                        )
                                    )
                                }
                            }

                            // Plain chat messages and untyped changes leave the state untouched.
                            DorleNiaMessage.ChatChangeType.CHAT_MESSAGE, null -> {}
                        }
                    }
                }
            }
    }

    private suspend fun observeDetailsTrigger() {
        detailsTrigger.receiveAsFlow()
            .debounce(2000)
            .collect {
                // Wait until the device is back online
                connectionStateFlow.first { it == true }

                updateOrderDetails()
            }
    }

    private suspend fun observeMessages() {
        liveOrderNotificationWorkManager.getMessages()
            .collect { message ->
                when (message) {
                    is LiveOrderNotificationMessage.ReviewSubmitted -> {
                        // Messages for other order ids are ignored here and in the branches below.
                        if (message.orderId == orderId) {
                            liveOrderNotificationLogger.logNotificationDismissed(orderId)
                            events.send(LiveEvent.ReviewSubmitted)
                        }
                    }

                    is LiveOrderNotificationMessage.ChatRedirect -> {
                        if (message.orderId == orderId) {
                            liveOrderTracker.trackChatRedirect(orderId)
                        }
                    }

                    is LiveOrderNotificationMessage.OrderDetailsRedirect -> {
                        if (message.orderId == orderId) {
                            liveOrderTracker.trackOrderDetailsRedirect(orderId)
                        }
                    }
                }
            }
    }

    private suspend fun observeOrderUpdates() {
        // The elvis branch runs only when observeOrder returns null, meaning no subscription could
        // be made. A subscription that later completes makes collect return Unit, which skips the
        // fallback.
        orderNotificationRepository.observeOrder(order)
            ?.flowOn(dispatcher.defaultDispatcher())
            ?.collect { event ->
                logLazily { "New order update message: $event" }
                if (event is SubscriptionEvent.OnMessageReceived<*>) {
                    val message = event.message as OrderMessage
                    // Only messages for this order reach handleOrderMessage.
                    if (message.orderId == orderId) {
                        message.handleOrderMessage()
                    }
                }
            }
            ?: run {
                liveOrderNotificationLogger.logSubscriptionFailed()
                events.send(LiveEvent.FailedToSubscribeToOrderUpdates)
            }
    }

    private suspend fun observeStatusChanges() {
        // distinctUntilChanged lets only real status changes through, not details updates that
        // keep the same status, to logging and terminal-timeout scheduling.
        orderState
            .map { it.order.statusInfo.status }
            .distinctUntilChanged()
            .collect { status ->
                liveOrderNotificationLogger.logOrderStatus(status, orderId)
                scheduleTerminalStateTimeout(status)
            }
    }

    private suspend fun observeStatusTrigger() {
        statusTrigger.receiveAsFlow()
            .debounce(2000)
            .collect {
                // Wait until the device is back online
                connectionStateFlow.first { it == true }

                updateOrderStatus()
            }
    }

    private suspend fun onDetailsUpdateError(error: OrderApiError) {
        logLazily { "Error getting details $error" }
        // The counter is incremented before the check below. With maxRetries = 5, the fifth
        // consecutive failure stops retrying, so the first failure is followed by at most four
        // retries.
        detailsErrorCount++.also {
            liveOrderNotificationLogger.logDetailsUpdateError(error)
        }
        if (detailsErrorCount >= maxRetries) {
            logLazily { "Max retries reached for /details" }
            liveOrderNotificationLogger.logDetailsRetriesExhausted()
            events.send(LiveEvent.MaxDetailsUpdateRetriesReached)
            return
        }

        logLazily { "Retrying /details in $retryDelay" }
        // The retry goes through detailsTrigger, so it still passes the debounce and the wait for
        // connectivity.
        detailsJob = scope.launch {
            delay(retryDelay)
            detailsTrigger.trySend(Unit)
        }
    }

    private suspend fun onStatusUpdateError(error: OrderApiError) {
        logLazily { "Error getting status $error" }
        statusErrorCount++.also {
            liveOrderNotificationLogger.logStatusUpdateError(error)
        }
        if (statusErrorCount >= maxRetries) {
            logLazily { "Max retries reached for /status" }
            liveOrderNotificationLogger.logStatusRetriesExhausted()
            events.send(LiveEvent.MaxStatusUpdateRetriesReached)
            return
        }

        logLazily { "Retrying /status in $retryDelay" }
        statusJob = scope.launch {
            delay(retryDelay)
            statusTrigger.trySend(Unit)
        }
    }

    private fun OrderMessage.handleOrderMessage() {
        // Only updates judged new against orderChangedTimes are handled. Their time is recorded
        // only when both the token and the change type are present.
        if (isNewUpdate(orderChangedTimes)) {
            timeToken?.let { time ->
                orderChangedType?.let { type ->
                    orderChangedTimes[type] = time
                }
            }

            // The message only signals a refetch and carries no data into the state. Change types
            // other than STATUS and DETAILS are ignored.
            when (orderChangedType) {
                OrderMessage.OrderChangedType.STATUS -> statusTrigger.trySend(Unit)
                OrderMessage.OrderChangedType.DETAILS -> detailsTrigger.trySend(Unit)
                else -> {}
            }
        }
    }

    private fun scheduleTerminalStateTimeout(status: OrderStatus) {
        if (orderStatusUtils.isCompleted(status) || orderStatusUtils.isCancelledOrDeclined(status)) {
            // An already-running timer is not restarted, so the two hours count from the first
            // terminal status seen. A later non-terminal status does not cancel it.
            if (terminalTimeoutJob?.isActive == true) return
            terminalTimeoutJob = scope.launch {
                logLazily { "Scheduling termination" }
                delay(2.hours)
                liveOrderNotificationLogger.logTerminalState()
                events.send(LiveEvent.TerminalStateTimeoutReached)
            }
        }
    }

    // Each call launches a new set of collectors, so calling it twice duplicates every fetch, log
    // and event.
    fun start() {
        with(scope) {
            launch { observeStatusTrigger() }
            launch { observeDetailsTrigger() }
            launch { observeAuthState() }
            launch { observeOrderUpdates() }
            launch { observeDorleNiaUpdates() }
            launch { handleConnectionIssues() }
            launch { observeMessages() }
            launch { observeStatusChanges() }
            launch {
                // Remaps on every orderState emission, passing the current display so the mapper
                // can build on it.
                orderState.collect { display ->
                    val status = notificationMapper.map(display, statusState.value)
                    statusState.update {
                        status
                    }
                }
            }
        }
    }
}
