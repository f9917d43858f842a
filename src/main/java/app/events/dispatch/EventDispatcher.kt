package app.events.dispatch

import statemachine.Command
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.isActive
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

internal class EventDispatcher {

    private val listeners = ConcurrentHashMap<CommandListener, ExecutorService>()

    /**
     * Dispatches [command] to the listeners and will block until all the listeners have completed
     * processing the message
     *
     * @param command Command/Message to be dispatched
     * @param isBlocking If true, will block. false will dispatch and return immediately
     * @param timeoutInMillis - amount of time to wait for a response when blocking
     * @return true if all the listeners completed before the timeout
     *
     */
    fun dispatch(
        command: Command,
        isBlocking: Boolean = false,
        timeoutInMillis: Long = TimeUnit.SECONDS.toMillis(10),
    ): Boolean {
        // A snapshot taken under the lock, so adds or removes during this dispatch do not change
        // who receives the command.
        val localListeners = synchronized(listeners) {
            listeners.toMap()
        }
        Logger.debug("dispatch(command: ${command.javaClass} listeners: ${localListeners.map { it.key }.joinToString()}")
        // When not blocking, the count is 0, so await returns true at once and countDown calls do
        // nothing. When blocking, there is one count per listener.
        val lock = CountDownLatch(
            if (isBlocking) localListeners.size else 0,
        )

        localListeners.forEach { entry ->
            val dispatcherExecutorService = entry.value
            if (dispatcherExecutorService.isActive()) {
                // there is a chance that this method might reject execution of the command if it's being shutdown
                try {
                    dispatcherExecutorService.execute {
                        // The listener must call the completion block, or a blocking dispatch
                        // waits for the full timeout.
                        entry.key.handleCommand(command) {
                            lock.countDown()
                        }
                    }
                } catch (ignore: RejectedExecutionException) {
                    // A rejected submission still counts down, so await does not wait on work that
                    // will never run.
                    lock.countDown()
                }
            } else {
                // Skipped listeners count down too, so the latch can reach zero.
                lock.countDown()
            }
        }

        // Returns false on timeout or interrupt.
        return try {
            lock.await(timeoutInMillis, TimeUnit.MILLISECONDS)
        } catch (ex: InterruptedException) {
            Logger.error(ex)
            false
        }
    }

    fun addListener(eventListener: CommandListener) {
        // Duplicate adds are ignored, so each listener keeps its first executor.
        if (listeners.containsKey(eventListener)) return
        synchronized(listeners) {
            listeners.put(eventListener, ExecutorFactory.newSingleThreadExecutor("el-$eventListener"))
        }
    }

    fun removeListener(eventListener: CommandListener) {
        synchronized(listeners) {
            // The listener's executor is shut down once it is removed, and only if it is still
            // running.
            listeners.remove(eventListener).apply {
                if (this?.isShutdown == false) {
                    this.shutdown()
                }
            }
        }
    }
}
