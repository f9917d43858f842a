/*
 * Starts, cancels and tracks live order notification work through WorkManager, with the enqueue,
 * cancel and activity-check calls passed in as lambdas that can be replaced. initialize gates
 * startWork behind the feature flag, a non-blank order ID and notification permission, while
 * cancelWork hands the order ID to cancelAllWork as a tag. Start times live in an in-memory map
 * keyed by order ID, so markStarted must run before elapsedSinceStart returns a value. Messages
 * pass from emit to getMessages collectors through one shared flow.
 */
package com.privomex.notifications.live.work

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.renvalio.experiment.fullstack.PersistentOrderUpdatesFeatureImpl as PersistentOrderUpdatesFeature

import app.datetime2.TimeProvider2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import app.liveorder.isApi36OrLater

import app.logging3.CrashLogger
import app.logging3.DebugLog

import app.permission.PermissionChecker

private const val TAG = "LiveOrderNotificationWorkManager"

internal class LiveOrderNotificationWorkManagerImpl(
    private val context: Context,
    private val persistentOrderUpdatesNotificationFeature: PersistentOrderUpdatesFeature,
    private val crashLogger: CrashLogger,
    private val permissionsChecker: PermissionChecker,
    private val timeProvider: TimeProvider2,
    private val startWork: (String) -> Unit = { orderId ->
        if (isApi36OrLater()) {
            // KEEP leaves an already queued or running request with this unique name untouched, so
            // repeated calls for one order do not restart it; below API 36 nothing is enqueued.
            WorkManager.getInstance(context).enqueueUniqueWork(
                uniqueWorkName = orderId,
                existingWorkPolicy = ExistingWorkPolicy.KEEP,
                request = LiveOrderNotificationWorker.createWorkRequest(orderId),
            )
        }
    },
    // Active while a live order notification is showing or its work is still queued or running.
    private val checkIsActive: suspend () -> Boolean = {
        if (!isApi36OrLater()) {
            false
        } else {
            val isNotificationShowing = context.hasLiveOrderChannelNotification()
            DebugLog.logVerbose(TAG, "isNotificationShowing: $isNotificationShowing")
            val isWorkActive = context.isLiveOrderWorkRequestActive()
            DebugLog.logVerbose(TAG, "isWorkActive: $isWorkActive")
            isNotificationShowing or isWorkActive
        }
    },
    private val cancelAllWork: (String) -> Unit = { WorkManager.getInstance(context).cancelAllWorkByTag(tag = it) },
) : LiveOrderNotificationWorkManager {

    // No replay and no buffer: emit suspends until every current collector takes the message, and
    // a message emitted while nobody collects is lost.
    private val mutableMessages = MutableSharedFlow<LiveOrderNotificationWorkManager.LiveOrderNotificationMessage>()
    private val startTimes = mutableMapOf<String, Long>()

    private val messages = mutableMessages.asSharedFlow()

    override fun getMessages(): SharedFlow<LiveOrderNotificationWorkManager.LiveOrderNotificationMessage> = messages

    override fun cancelWork(orderId: String) {
        cancelAllWork(orderId)
    }

    override fun markStarted(orderId: String) {
        startTimes[orderId] = timeProvider.currentTimeMillis()
    }

    override fun elapsedSinceStart(orderId: String): Duration? {
        val start = startTimes[orderId] ?: return null
        // Example: a start at 10_000 ms and a current time of 12_500 ms give 2.5 seconds.
        return timeProvider.currentTimeMillis().minus(start).milliseconds
    }

    override suspend fun initialize(orderId: String): Boolean {
        // The checks run in this order, so a disabled feature returns false before a blank ID is
        // logged or permission is checked.
        if (!persistentOrderUpdatesNotificationFeature.isFeatureEnabledSafe()) {
            return false
        }

        if (orderId.isBlank()) {
            crashLogger.logHandledException(
                exception = IllegalStateException("Tried to start a work request with blank Order ID"),
            )
            return false
        }

        if (!permissionsChecker.hasNotificationPermission()) {
            return false
        }

        startWork(orderId)
        return true
    }

    override suspend fun emit(message: LiveOrderNotificationWorkManager.LiveOrderNotificationMessage) {
        mutableMessages.emit(message)
    }

    override suspend fun isActive(): Boolean {
        return checkIsActive()
    }
}
