package com.alvotia

import android.content.Context
import com.alvotia.internal.AlvotiaSdkController
import com.alvotia.internal.ClearAccountIdTask
import com.alvotia.internal.GuardedAction
import com.alvotia.internal.Initializer
import com.alvotia.internal.ListenerRegistry
import com.alvotia.internal.RunOnceRunnable
import com.alvotia.internal.SetAccountIdAction
import com.alvotia.internal.StartupState2
import com.alvotia.internal.TokenRequestTask3
import java.util.concurrent.TimeUnit

/**
 * The fraud SDK's public entry: each call hands on to the SDK's internals (com.alvotia.internal),
 * which do the work on the SDK's own thread.
 */
object Alvotia {
    /** How long generateRequestTokenSync waits for a token that is not there yet. */
    private val SYNC_TOKEN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15)

    /** Starts the SDK (AlvotiaSdkController.start), with default options. */
    @JvmStatic
    fun init(context: Context) {
        AlvotiaSdkController.start(context, null)
    }

    @JvmStatic
    fun setAccountId(accountId: String) {
        SetAccountIdAction(accountId).invoke()
    }

    @JvmStatic
    fun clearAccountId() {
        ClearAccountIdTask.invoke()
    }

    /** The request token, or null when there is none (not started, on the main thread, timed out). */
    @JvmStatic
    fun generateRequestTokenSync(): String? = TokenRequestTask3(SYNC_TOKEN_TIMEOUT_MS).invoke()

    /** The SDK's state: DefaultState before init, StartupState2 once started. */
    @JvmStatic
    fun currentState(): Initializer = ListenerRegistry._state.get() as Initializer

    /** Whether the SDK has started, so that [method] may run. */
    @JvmStatic
    fun guardValidState(method: String): Boolean = currentState() == StartupState2.INSTANCE

    /** Runs [action] on the SDK's thread if the SDK has started by then. */
    @JvmStatic
    fun runOnAlvotiaThreadIfInitialized(method: String, action: () -> Unit) {
        AlvotiaSdkController.dispatcher.postOnHandler(GuardedAction(method, action))
    }

    /** Runs [task] on the SDK's thread. */
    @JvmStatic
    fun runOnAlvotiaThread(task: () -> Unit) {
        AlvotiaSdkController.dispatcher.postOnHandler { task() }
    }

    /** Runs [task] once after [timeout] ms on the SDK's thread (no timeout when null); the returned guard is what completeCallback moves. */
    @JvmStatic
    fun scheduleTimeout(timeout: Long?, task: () -> Any?): RunOnceRunnable {
        val guard = RunOnceRunnable { task() }
        if (timeout != null) AlvotiaSdkController.dispatcher.postOnHandlerDelayed(timeout) { guard.run() }
        return guard
    }

    /** Hands [value] to [callback] unless the timeout ran first: only the call that moves [guard] from 0 to 3 delivers. */
    @JvmStatic
    fun completeCallback(guard: RunOnceRunnable, callback: Callback, value: Any?) {
        if (guard.state.compareAndSet(0, 3)) callback.onCompleted(value)
    }
}
