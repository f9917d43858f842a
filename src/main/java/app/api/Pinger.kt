package app.api

import app.auth2.AppContext
import com.sendbird.android.auth.internal.utils.f0_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import command.Ping
import command.WsCommand
import connectionlog.ConnectionLogCategory
import connectionlog.ConnectionLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends pings on a repeating timer and reports a timeout through onPongTimedOut when the pong
 * timer expires before onActive() cancels it.
 */
internal class Pinger(
    private val context: AppContext,
    private val pingInterval: Int,
    private val pongInterval: Int,
    private val send: (WsCommand) -> Unit,
    private val onPongTimedOut: (SendbirdException) -> Unit,
) {
    private var pingTimer: f0_2? = null
    private var pongTimer: f0_2? = null
    /**
     * Starts at 0, so the first non-forced check always finds the interval elapsed.
     */
    private var lastActiveTime: Long = 0

    // The first tick after start() always sends a ping, regardless of recent activity.
    private val firstPingPending = AtomicBoolean(true)
    private val running = AtomicBoolean(false)

    private fun sendPing(forcedPing: Boolean) {
        // The extra 500 ms lets a tick that lands slightly early still ping: with pingInterval
        // 15000 and activity 14600 ms ago, diff is 15100, so the ping is sent.
        val diff = System.currentTimeMillis() - lastActiveTime + 500
        if (!forcedPing && diff < pingInterval) {
            ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "-- skip sendPing interval=$pingInterval, diff=$diff")
            return
        }

        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "[Pinger] sendPing(forcedPing: $forcedPing)")

        val command = Ping(context.pingParameter())
        try {
            send(command)
        } catch (e: SendbirdException) {
            ConnectionLogger.logError("Failed to send ping. e = $e")
        }
        // The pong timer is armed even when send threw, so a ping that never went out still ends
        // in onPongTimedOut.
        startPongTimer()
    }

    private fun onPingTimeout(arg: Any?) {
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, ">> Pinger::onTimeout(timer : $pingTimer)")

        // getAndSet(false) forces only the first tick after start(); later ticks are skipped while
        // there was recent activity.
        sendPing(forcedPing = firstPingPending.getAndSet(false))
    }

    @Synchronized
    private fun startPongTimer() {
        // After stop() has cleared running, a tick already under way cannot arm a new pong timer.
        if (!running.get()) {
            ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "++ exit startPongTimer(), PingTimer is not running")
            return
        }
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "++ startPongTimer() pongTimer: $pongTimer")
        f0_2(
            "pong",
            pongInterval.toLong()
        ) {
            onPongTimeout(it)
        }.also {
            pongTimer = it
        }.d()
    }

    private fun onPongTimeout(arg: Any?) {
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "[Pinger] sendPing timeout")
        onPongTimedOut(SendbirdNetworkException("sendPing timed out."))
    }

    @Synchronized
    private fun stopPongTimer() {
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "++ stopPongTimer() pongTimer: $pongTimer")
        pongTimer?.h(true)
        pongTimer = null
    }

    /**
     * Any activity counts as a pong: it cancels the pending pong timer and pushes the next ping
     * back.
     */
    fun onActive() {
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, ">> Pinger::onActive()")
        lastActiveTime = System.currentTimeMillis()
        stopPongTimer()
    }

    @Synchronized
    fun start() {
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "[Pinger] start()")
        firstPingPending.set(true)

        // Calling start() again replaces the existing timers instead of stacking a second ping
        // loop.
        if (pingTimer != null) {
            pingTimer?.h()
            stopPongTimer()
        }

        running.set(true)
        f0_2(
            "c-ping",
            0L,
            pingInterval.toLong(),
            true,
            { onPingTimeout(it) }
        ).also {
            pingTimer = it
        }.e()
    }

    @Synchronized
    fun stop() {
        ConnectionLogger.logCategory(ConnectionLogCategory.PINGER, "[Pinger] stop ${pingTimer ?: "timer is null"}")
        // Cleared before the timers are cancelled so that a late ping cannot re-arm the pong
        // timer.
        running.set(false)
        pingTimer?.h()

        stopPongTimer()
    }
}
