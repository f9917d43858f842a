/*
 * Keeps one order's live status in an ongoing foreground notification by running it as a coroutine
 * WorkManager job. doWork checks notification permission and the channel, marks the order as
 * started, and posts a first notification from DisplayLiveNotification.getIcon(). It then loads
 * the order, rejects scheduled orders, and starts a LiveOrderViewModel in the job's own scope.
 * Each state from the view model's status flow is rebuilt into a notification through
 * handleContent, createForegroundInfo, buildNotification and setForeground. Any event from its
 * event flow, a disabled channel or a foreground error cancels the work for that order id through
 * LiveOrderNotificationWorkManager.
 */
package com.privomex.notifications.live.work

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import app.auth6.SessionProvider
import com.privomex.work.worker.DelegatingWorker
import app.connectivity.ConnectivityObserver
import app.coroutine.DispatcherSet
import dorlenia.DorleNiaFeature
import app.datetime2.TimeProvider2
import app.designsystem.ColorResources as JetColorResources
import app.orders.destination.OrderDetailsDestination
import navigation4.HomeDestination
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prileno.analytics.LiveActivityTracker
import domain.live.DisplayLiveNotification
import app.liveorder.LiveOrderLogger
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import notifications.live.mapper.OrderToLiveNotificationMapper
import app.nav.core.Navigator
import app.basket5.Order
import order.tracking.MapIntentFactory
import order.tracking.OrderStatusChecker
import app.permission.PermissionChecker
import app.orders.api.OrderApi
import app.orders.api.OrderFlowSource
import app.orders.api.OrderFlowUpdater
import result.Result as Result2
import app.worker.router.buildRouterWorker
import app.linkify.TextResolver.resolve

/**
 * Also implements () -> String; invoke hands back the tag from tagProvider.
 */
internal class LiveOrderNotificationWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
    private val dispatchers: DispatcherSet,
    private val navigator: Navigator,
    private val orderNotificationRepository: OrderFlowUpdater,
    private val notificationMapper: OrderToLiveNotificationMapper,
    private val liveOrderNotificationLogger: LiveOrderLogger,
    private val authStateProvider: SessionProvider,
    private val permissionsChecker: PermissionChecker,
    private val ordersRepository: OrderApi,
    private val dorleNiaEventRepository: OrderFlowSource,
    private val dorleNiaFeature: DorleNiaFeature,
    private val crashLogger: CrashLogger,
    private val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager,
    private val connectivityObserver: ConnectivityObserver,
    private val timeProvider: TimeProvider2,
    private val liveOrderTracker: LiveActivityTracker,
    private val orderStatusUtils: OrderStatusChecker,
) : CoroutineWorker(appContext, workerParams), () -> String {

    companion object {
        /**
         * The request targets DelegatingWorker, not this class; the input data built by
         * buildRouterWorker names this class and carries the order id under the same key that
         * orderId reads back.
         */
        fun createWorkRequest(orderId: String): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<DelegatingWorker>()
                .apply {
                    // Runs expedited when quota allows and falls back to ordinary work instead of
                    // failing when the expedited quota is used up.
                    setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    // The order-id tag lets one order's work be found or cancelled, and the global
                    // tag covers all live-order work at once.
                    addTag(orderId)
                    addTag("GLOBAL_TAG_LIVE_ORDER")
                    setInputData(
                        LiveOrderNotificationWorker::class.buildRouterWorker {
                            putString("LiveOrderNotification::OrderId", orderId)
                        },
                    )
                }
                .build()
    }

    // Tag used by the lazy logging helpers
    private val tagProvider: () -> String = { "LiveOrderNotificationWorker" }

    /**
     * A request without the key is not rejected here; the worker then runs with an empty id.
     */
    private val orderId: String by lazy { workerParams.inputData.getString("LiveOrderNotification::OrderId") ?: "" }

    /**
     * The same order id always gives the same code, so repeated setForeground calls replace one
     * notification per order, and its delete intent gets its own slot.
     */
    private val requestCode by lazy { orderId.hashCode() }

    override fun invoke(): String {
        return tagProvider()
    }

    /**
     * Builds one equal-length segment per step, all in the brand colour, on a 0–100 scale. An
     * empty step list gives an empty list, and applyProgressUpdate then sets no progress style.
     */
    private fun createProgressSegments(
        progress: DisplayLiveNotification.Progress.Ongoing.Update,
        context: Context,
    ): List<NotificationCompat.ProgressStyle.Segment> {
        val segments = mutableListOf<NotificationCompat.ProgressStyle.Segment>()
        if (progress.steps.isNotEmpty()) {
            // Integer division, so lengths can fall short of 100: with 3 steps each segment is 33
            // and the bar totals 99.
            val segmentLength = 100 / progress.steps.size
            repeat(progress.steps.size) {
                val color = ContextCompat.getColor(context, JetColorResources.jet_interactive_brand)
                segments.add(
                    NotificationCompat.ProgressStyle.Segment(segmentLength).setColor(color),
                )
            }
        }
        return segments
    }

    /**
     * False when the channel has not been created, when the app's notifications are turned off, or
     * when the user has set the channel's importance to none. doWork and handleContent both call
     * it before posting.
     */
    private fun isNotificationChannelEnabled(): Boolean {
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel("LiveOrderNotificationChannelDefaultNew")

        return channel != null &&
            notificationManager.areNotificationsEnabled() &&
            channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Assembles the full notification for one state. It is ongoing and not auto-cancelled, so it
     * stays until the work is cancelled. A tap opens the order details, and a dismissal sends the
     * cancel broadcast.
     */
    private fun buildNotification(context: Context, liveNotification: DisplayLiveNotification): Notification {
        val builder = NotificationCompat.Builder(context, "LiveOrderNotificationChannelDefaultNew")

        builder.setSmallIcon(liveNotification.smallIcon)
        val iconCompat = IconCompat.createWithResource(context, liveNotification.largeIcon)
        builder.setLargeIcon(iconCompat.toIcon(context))
        applyTitle(builder, liveNotification, context)
        applyText(builder, liveNotification, context)
        applyProgress(builder, context, liveNotification.progress)
        builder.setOngoing(true)
        applyStatusChip(builder, liveNotification.statusChip)

        builder.setContentIntent(createContentIntent(context, navigator, orderId))
        builder.setDeleteIntent(createCancelIntent(context, orderId))
        addActions(builder, liveNotification, context)
        builder.setAutoCancel(false)
        val notification = builder.build()

        // These two checks only feed logging and do not change the notification that is built.
        logLazily {
            "Can post canPostPromotedNotifications: ${canPostPromotedNotifications2()}"
        }
        logLazily {
            "Has hasPromotableCharacteristics ${NotificationCompat.hasPromotableCharacteristics(notification)}"
        }

        return notification
    }

    /**
     * The whole resolved title is made bold, from index 0 to its length.
     */
    private fun applyTitle(
        builder: NotificationCompat.Builder,
        liveNotification: DisplayLiveNotification,
        context: Context,
    ) {
        val resolvedText = resolve(liveNotification.title, context.resources)
        val spannable = SpannableString(resolvedText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, resolvedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setContentTitle(spannable)
    }

    /**
     * Builds the body text from status and extras. Cancelled shows only its subtitle. Fixed shows
     * the status, plus a newline when a second line follows. NoOp adds no status line. The second
     * line shows the out-of-stock label in bold, or, only when that is absent, the delivery-code
     * label, a space and the code in bold. For example, Fixed "On its way." with delivery code
     * "1234" gives "On its way", a newline, then the label, a space and a bold "1234".
     */
    private fun applyText(
        builder: NotificationCompat.Builder,
        liveNotification: DisplayLiveNotification,
        context: Context,
    ) {
        val status = liveNotification.status
        val deliveryCode = liveNotification.deliveryCode
        val notificationText = SpannableStringBuilder()
        when (status) {
            is DisplayLiveNotification.Status.Cancelled -> {
                notificationText.append(resolve(status.subtitle, context.resources))
            }
            is DisplayLiveNotification.Status.StatusText -> {
                when (status) {
                    is DisplayLiveNotification.Status.StatusText.Fixed -> {
                        val resolvedStatus = resolve(status.textResource, context.resources)
                            .removeSuffix(".")
                        notificationText.append(resolvedStatus)
                        // The line break is added only when a second line will be appended, so a
                        // lone status has no trailing newline.
                        if (liveNotification.outOfStock != null || deliveryCode != null) {
                            notificationText.append("\n")
                        }
                    }
                    DisplayLiveNotification.Status.StatusText.NoOp -> Unit
                }

                val outOfStock = liveNotification.outOfStock
                if (outOfStock != null) {
                    val boldSpan = android.text.style.StyleSpan(Typeface.BOLD)
                    // The span starts at the current length, so only the text appended next is
                    // bolded and the status line above keeps its normal weight.
                    val start = notificationText.length
                    notificationText.append(resolve(outOfStock.label, context.resources))
                    notificationText.setSpan(boldSpan, start, notificationText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else if (deliveryCode != null) {
                    notificationText.append(resolve(deliveryCode.label, context.resources))
                    notificationText.append(" ")
                    val boldSpan = android.text.style.StyleSpan(Typeface.BOLD)
                    val start = notificationText.length
                    notificationText.append(deliveryCode.code)
                    notificationText.setSpan(boldSpan, start, notificationText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // Freezes the builder's text and spans into an immutable SpannedString before handing it
        // to the notification.
        val compatText = SpannedString(notificationText)
        builder.setContentText(compatText)
    }

    private fun applyProgress(
        builder: NotificationCompat.Builder,
        context: Context,
        progress: DisplayLiveNotification.Progress,
    ) {
        // Disabled leaves the builder without any progress style.
        when (progress) {
            is DisplayLiveNotification.Progress.Ongoing -> {
                applyProgressUpdate(builder, context, progress)
            }
            DisplayLiveNotification.Progress.Disabled -> Unit
        }
    }

    /**
     * Indeterminate shows an indeterminate bar. Update shows a segmented bar filled to the
     * completed share; it is skipped entirely when there are no steps.
     */
    private fun applyProgressUpdate(
        builder: NotificationCompat.Builder,
        context: Context,
        progress: DisplayLiveNotification.Progress.Ongoing,
    ) {
        when (progress) {
            is DisplayLiveNotification.Progress.Ongoing.Indeterminate -> {
                builder.setStyle(createProgressStyle().setProgressIndeterminate(true))
            }
            is DisplayLiveNotification.Progress.Ongoing.Update -> {
                val segments = createProgressSegments(progress, context)
                if (segments.isNotEmpty()) {
                    // Only reached when segments is non-empty, so the step count is at least one
                    // and computeProgressTotal cannot divide by zero.
                    val completedSegments = computeProgressTotal(progress)
                    builder.setStyle(
                        createProgressStyle()
                            .setProgressSegments(segments)
                            .setProgress(completedSegments),
                    )
                }
            }
        }
    }

    /**
     * Counts every step that is not Pending as done and scales it by the same integer segment
     * length as createProgressSegments. For example, with 4 steps and 2 non-pending, 25 × 2 = 50.
     * With 3 steps all done, 33 × 3 = 99, which matches the segment total.
     */
    private fun computeProgressTotal(progress: DisplayLiveNotification.Progress.Ongoing.Update): Int {
        val segmentLength = 100 / progress.steps.size
        val progressSegments = progress.steps.count { it !is DisplayLiveNotification.Progress.Ongoing.Update.Step.Pending }
        return (segmentLength * progressSegments)
    }

    /**
     * Each caller takes a fresh style and adds indeterminate or segment settings on top.
     */
    private fun createProgressStyle(): NotificationCompat.ProgressStyle {
        return NotificationCompat.ProgressStyle()
            .setStyledByProgress(true)
    }

    /**
     * The timestamp is shown in every case. Countdown turns it into a chronometer counting down to
     * futureTime. DefaultIcon and ChipText switch the chronometer off so a previous countdown does
     * not carry over, and ChipText also puts its text in the subtext slot.
     */
    private fun applyStatusChip(
        builder: NotificationCompat.Builder,
        statusChip: DisplayLiveNotification.StatusChip,
    ) {
        builder.setShowWhen(true)
        when (statusChip) {
            is DisplayLiveNotification.StatusChip.Countdown -> {
                builder.setUsesChronometer(true)
                builder.setChronometerCountDown(true)
                builder.setWhen(statusChip.futureTime)
            }
            DisplayLiveNotification.StatusChip.DefaultIcon -> {
                builder.setUsesChronometer(false)
            }
            is DisplayLiveNotification.StatusChip.ChipText -> {
                builder.setUsesChronometer(false)
                builder.setSubText(statusChip.text)
            }
        }
    }

    /**
     * Opens the order details screen flagged as coming from this notification. It uses request
     * code 0 with FLAG_UPDATE_CURRENT, so an existing pending intent with the same code and target
     * gets its extras replaced by this one.
     */
    private fun createContentIntent(context: Context, navigator: Navigator, orderId: String): PendingIntent {
        return PendingIntent.getActivity(
            context,
            0,
            navigator.createIntent(
                context,
                OrderDetailsDestination(
                    orderId = orderId,
                    fromLiveOrderNotification = true,
                ),
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * Dismissing the notification sends the cancel action with the order id to LiveOrderReceiver.
     * The per-order requestCode keeps each order's cancel intent separate.
     */
    private fun createCancelIntent(context: Context, orderId: String): PendingIntent {
        val intent = Intent(context, LiveOrderReceiver::class.java).apply {
            action = "com.privomex.notifications.live.work.LiveOrderReceiver.CANCEL"
            putExtra("LiveOrderNotification::OrderId", orderId)
        }
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * Adds at most one button, taken from liveNotification.action. The button is skipped when no
     * pending intent can be built, which happens when no map intent is available.
     */
    private fun addActions(
        builder: NotificationCompat.Builder,
        liveNotification: DisplayLiveNotification,
        context: Context,
    ) {
        liveNotification.action?.let { action ->
            val pendingIntent = createActionIntent(context, action)
            if (pendingIntent != null) {
                val icon = IconCompat.createWithResource(context, action.icon)
                val resolvedText = resolve(action.title, context.resources)
                builder.addAction(
                    NotificationCompat.Action.Builder(icon, resolvedText, pendingIntent)
                        .setAllowGeneratedReplies(false)
                        .build(),
                )
            }
        }
    }

    /**
     * Each branch uses action.hashCode() as its request code, which keeps the button's intent
     * apart from the content intent at code 0. Only OpenInMaps can return null, when
     * MapIntentFactory gives no intent.
     */
    private fun createActionIntent(
        context: Context,
        action: DisplayLiveNotification.NotificationAction,
    ): PendingIntent? {
        return when (action) {
            is DisplayLiveNotification.NotificationAction.ChatWithCourier -> {
                PendingIntent.getActivity(
                    context,
                    action.hashCode(),
                    navigator.createIntent(
                        context,
                        OrderDetailsDestination(
                            orderId = orderId,
                            chatId = action.chatId,
                            fromLiveOrderNotification = true,
                        ),
                    ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }
            is DisplayLiveNotification.NotificationAction.LeaveAReview -> {
                PendingIntent.getActivity(
                    context,
                    action.hashCode(),
                    navigator.createIntent(
                        context,
                        OrderDetailsDestination(
                            orderId = orderId,
                            fromReviewDeepLink = true,
                            fromLiveOrderNotification = true,
                        ),
                    ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }
            is DisplayLiveNotification.NotificationAction.OpenInMaps -> {
                val mapIntent = MapIntentFactory.createMapIntent(
                    context = context,
                    geoPosition = action.geoPosition,
                    label = action.label,
                    crashLogger = crashLogger,
                )
                mapIntent?.let {
                    PendingIntent.getActivity(
                        context,
                        action.hashCode(),
                        mapIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                }
            }
            is DisplayLiveNotification.NotificationAction.TrySomewhereElse -> {
                PendingIntent.getActivity(
                    context,
                    action.hashCode(),
                    navigator.createIntent(
                        context,
                        HomeDestination(),
                    ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }
        }
    }

    /**
     * Used only by the log line in buildNotification.
     */
    private fun canPostPromotedNotifications2(): Boolean {
        val manager = NotificationManagerCompat.from(appContext)
        return manager.canPostPromotedNotifications()
    }

    /**
     * The notification id is requestCode, so every update replaces the same notification. The
     * special-use foreground service type is passed to WorkManager with it.
     */
    private fun createForegroundInfo(context: Context, liveNotification: DisplayLiveNotification): ForegroundInfo {
        return ForegroundInfo(
            requestCode,
            buildNotification(context, liveNotification),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
        )
    }

    /**
     * Runs for the initial notification and for every later state. The channel is checked again on
     * each update because the user can turn it off while the work runs. A disabled channel, or any
     * exception from building or promoting the notification, cancels this order's work instead of
     * propagating.
     */
    private suspend fun handleContent(displayLiveNotification: DisplayLiveNotification) {
        try {
            if (!isNotificationChannelEnabled()) {
                logLazily {
                    "Notification channel not enabled - cancelling work $orderId"
                }
                cancelWork()
                return
            }

            val foregroundInfo = createForegroundInfo(appContext, displayLiveNotification)
            setForeground(foregroundInfo)
            liveOrderNotificationLogger.logScreenView(orderId)
        } catch (error: Exception) {
            logLazilyWithError(error) {
                "Foreground notification error"
            }
            liveOrderNotificationLogger.logForegroundError(error)
            cancelWork()
        }
    }

    /**
     * Only asks LiveOrderNotificationWorkManager to cancel work for this order id; it does not
     * return from doWork itself.
     */
    private fun cancelWork() {
        logLazily {
            "Cancelling work for order: $orderId"
        }
        liveOrderNotificationWorkManager.cancelWork(orderId)
    }

    override suspend fun doWork(): Result {
        // Everything below, including the view model and both collectors, runs on the default
        // dispatcher inside this withContext scope.
        return withContext(dispatchers.defaultDispatcher()) {
            logLazily {
                "Starting work for order: ${orderId}"
            }
            // Fails without calling cancelWork, since no notification has been posted and
            // markStarted has not run yet.
            if (!permissionsChecker.hasNotificationPermission()) {
                logLazily {
                    "Notification permission not granted - cancelling work $orderId"
                }
                return@withContext Result.failure()
            }

            if (!isNotificationChannelEnabled()) {
                logLazily {
                    "Notification channel not enabled - cancelling work $orderId"
                }
                return@withContext Result.failure()
            }

            // Marks the order as started only after both notification checks pass.
            liveOrderNotificationWorkManager.markStarted(orderId)

            // Puts the worker in the foreground with a placeholder notification before the order
            // is fetched over the network.
            handleContent(DisplayLiveNotification.getIcon())

            // Any repository error arrives here as null, so every kind of load failure ends in the
            // same failure result.
            val orderResult = getOrderDetails(orderId)
            val order = orderResult
            if (order == null) {
                logLazily {
                    "Get order details failed - cancelling work $orderId"
                }
                liveOrderNotificationLogger.logOrderDetailsFailure()
                return@withContext Result.failure()
            }
            // Orders that are not ASAP (scheduled ones) end with failure before any view model or
            // collectors are created.
            if (!order.information.isAsap) {
                logLazily {
                    "Order is not ASAP - cancelling work $orderId"
                }
                liveOrderNotificationLogger.logNotAsap()
                return@withContext Result.failure()
            }

            // The view model is given this withContext scope, so its coroutines live and are
            // cancelled together with the work.
            val viewModel = LiveOrderViewModel(
                orderId = orderId,
                order = order,
                scope = this,
                dispatcher = dispatchers,
                authStateProvider = authStateProvider,
                liveOrderNotificationLogger = liveOrderNotificationLogger,
                ordersRepository = ordersRepository,
                orderNotificationRepository = orderNotificationRepository,
                dorleNiaEventRepository = dorleNiaEventRepository,
                dorleNiaFeature = dorleNiaFeature,
                notificationMapper = notificationMapper,
                liveOrderTracker = liveOrderTracker,
                connectivityObserver = connectivityObserver,
                liveOrderNotificationWorkManager = liveOrderNotificationWorkManager,
                timeProvider = timeProvider,
                orderStatusUtils = orderStatusUtils,
            )

            viewModel.start()

            launch {
                // Each new display state is turned into a notification and promoted again through
                // handleContent.
                viewModel.statusFlow.collect { newState ->
                    logLazily {
                        "New state: $newState"
                    }
                    handleContent(newState)
                }
            }

            launch {
                // The event's content is only logged; any event at all cancels this order's work.
                viewModel.eventFlow.collect { newEvent ->
                    logLazily {
                        "New event: $newEvent"
                    }
                    cancelWork()
                }
            }

            // withContext waits for its launched children, so success is returned only after both
            // collectors end; until then the worker keeps running in the foreground.
            Result.success()
        }
    }

    /**
     * Unwraps the repository result, returning the order on Success and null on Error, so the
     * error itself is not passed on.
     */
    private suspend fun getOrderDetails(orderId: String): Order? {
        return when (val orderResult = ordersRepository.getOrder(orderId)) {
            is Result2.Error -> {
                null
            }
            is Result2.Success -> {
                orderResult.value
            }
        }
    }
}
