/*
 * Keeps a connection checked by sending Ping commands on a repeating timer and reports a
 * SendbirdNetworkException through onPongTimedOut when no activity follows a ping in time. start()
 * schedules the repeating ping timer, and each ping that is sent arms a one-shot pong timer of
 * pongInterval milliseconds. Callers invoke onActive() on activity to record its time and cancel
 * the pong timer. stop() clears the running flag and cancels both timers. The methods that touch
 * the timers are synchronized on the instance.
 */
package app.api

import app.auth2.AppContext
import app.command.Ping
import app.commandbase.WsCommand
import app.log.LogCategory
import app.log.Logger2
import com.sendbird.android.auth.internal.utils.ScheduledTimer
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import java.util.concurrent.atomic.AtomicBoolean

internal class Pinger(
    private val context: AppContext,
    private val pingInterval: Int,
    private val pongInterval: Int,
    private val send: (WsCommand) -> Unit,
    private val onPongTimedOut: (SendbirdException) -> Unit,
) {
    private var pingTimer: ScheduledTimer? = null
    private var pongTimer: ScheduledTimer? = null
    /**
     * Only onActive() sets this. While it is still 0 the elapsed time is huge, so an unforced tick
     * always pings.
     */
    private var lastActiveTime: Long = 0

    // The first tick after start() always sends a ping, regardless of recent activity.
    private val firstPingPending = AtomicBoolean(true)
    private val running = AtomicBoolean(false)

    private fun sendPing(forcedPing: Boolean) {
        // This is the time since the last activity plus 500 ms of slack. For example, with
        // pingInterval 15000 and activity 14600 ms ago, diff is 15100, so the ping is sent rather
        // than skipped.
        val diff = System.currentTimeMillis() - lastActiveTime + 500
        if (!forcedPing && diff < pingInterval) {
            Logger2.log(LogCategory.PINGER, "-- skip sendPing interval=$pingInterval, diff=$diff")
            return
        }

        Logger2.log(LogCategory.PINGER, "[Pinger] sendPing(forcedPing: $forcedPing)")

        val command = Ping(context.pingParameter())
        try {
            send(command)
        } catch (e: SendbirdException) {
            Logger2.error("Failed to send ping. e = $e")
        }
        // The pong timer is armed even when send threw, so a failed send still ends in
        // onPongTimedOut unless onActive() runs first.
        startPongTimer()
    }

    private fun onPingTimeout(arg: Any?) {
        Logger2.log(LogCategory.PINGER, ">> Pinger::onTimeout(timer : $pingTimer)")

        // getAndSet forces only the first tick after start(). Later ticks go through the activity
        // check.
        sendPing(forcedPing = firstPingPending.getAndSet(false))
    }

    @Synchronized
    private fun startPongTimer() {
        // A ping tick that completes after stop() therefore cannot arm a fresh pong timer.
        if (!running.get()) {
            Logger2.log(LogCategory.PINGER, "++ exit startPongTimer(), PingTimer is not running")
            return
        }
        Logger2.log(LogCategory.PINGER, "++ startPongTimer() pongTimer: $pongTimer")
        ScheduledTimer(
            "pong",
            pongInterval.toLong()
        ) {
            onPongTimeout(it)
        }.also {
            pongTimer = it
        }.start()
    }

    private fun onPongTimeout(arg: Any?) {
        Logger2.log(LogCategory.PINGER, "[Pinger] sendPing timeout")
        onPongTimedOut(SendbirdNetworkException("sendPing timed out."))
    }

    @Synchronized
    private fun stopPongTimer() {
        Logger2.log(LogCategory.PINGER, "++ stopPongTimer() pongTimer: $pongTimer")
        pongTimer?.stop(true)
        pongTimer = null
    }

    fun onActive() {
        Logger2.log(LogCategory.PINGER, ">> Pinger::onActive()")
        lastActiveTime = System.currentTimeMillis()
        // Any activity counts as the answer to a pending ping: the pong timeout is cancelled and
        // the next skip check measures from now.
        stopPongTimer()
    }

    @Synchronized
    fun start() {
        Logger2.log(LogCategory.PINGER, "[Pinger] start()")
        firstPingPending.set(true)

        // On a restart the previous ping timer and any pong timer are stopped first, so only one
        // ping schedule is left running.
        if (pingTimer != null) {
            pingTimer?.stop(false)
            stopPongTimer()
        }

        running.set(true)
        ScheduledTimer(
            "c-ping",
            0L,
            pingInterval.toLong(),
            true,
            { onPingTimeout(it) }
        ).also {
            pingTimer = it
        }.start()
    }

    @Synchronized
    fun stop() {
        Logger2.log(LogCategory.PINGER, "[Pinger] stop ${pingTimer ?: "timer is null"}")
        running.set(false)
        pingTimer?.stop(false)

        stopPongTimer()
    }
}
