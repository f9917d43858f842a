/*
 * Provides a lifecycle-guarded base for background sync jobs that make blocking API calls and can
 * be cancelled. Subclasses move the state from CREATED to RUNNING in run2, call requestOrThrow for
 * each request, and end in DONE or DISPOSED. Once either of those final states is reached,
 * setLifeCycle ignores every further change. requestOrThrow stores the in-flight future under the
 * shared lock, so dispose on another thread can cancel a request that a worker is blocked on.
 */
package app.sync

import app.channel.broadcast.ChannelManager
import app.log.Logger2
import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.exception.SendbirdException
import app.api.request.ApiRequest
import session.SessionState
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

internal sealed class BaseSync<T>(val context: SessionState, val channelManager: ChannelManager) {
    protected enum class LifeCycle {
        DISPOSED, CREATED, RUNNING, DONE
    }

    private val lock = Any()

    private var lifeCycle: LifeCycle = LifeCycle.CREATED

    protected val currentLifeCycle: LifeCycle
        get() = lifeCycle

    abstract val syncName: String

    override fun toString(): String {
        return "BaseSync(future=$future, lifeCycle=$lifeCycle)"
    }

    interface RunLoopHandler<T> {
        fun onNext(result: T)
    }

    @Throws(SendbirdException::class)
    protected open fun checkValid2() {
        Logger2.debug(">> BaseSync::checkValid()")
        // Finished syncs fail with code 800100 instead of returning false, so any isValid check on
        // a finished sync throws.
        if (isDone || isDisposed)
            throw SendbirdException("Already finished($lifeCycle).", 800100)
    }

    private var future: Future<Response2<JsonElement>>? = null

    val isCreated get() = lifeCycle == LifeCycle.CREATED
    val isDisposed get() = lifeCycle == LifeCycle.DISPOSED
    val isDone get() = lifeCycle == LifeCycle.DONE
    val isRunning get() = lifeCycle == LifeCycle.RUNNING

    val isActive get() = isCreated || isRunning

    fun dispose() {
        Logger2.debug("$syncName disposing ${toString()}. future: $future")
        setLifeCycle(LifeCycle.DISPOSED)
        // Cancelling with interruption makes a worker blocked in get() fail at once instead of
        // waiting for the response.
        future?.run { cancel(true) }
        future = null
    }

    protected fun setLifeCycle(lifeCycle: LifeCycle) {
        synchronized(lock) {
            // Setting the current state again does nothing. DONE and DISPOSED are terminal, so
            // DONE followed by DISPOSED is only logged.
            if (this.lifeCycle == lifeCycle) return@setLifeCycle

            if (isDone || isDisposed) {
                Logger2.warn("Already finished(${this.lifeCycle}). Can't change to $lifeCycle.")
                return@setLifeCycle
            }

            this.lifeCycle = lifeCycle
        }
    }

    /**
     * Handles blocking HTTP requests by synchronizing the call and allowing cancellation.
     * Should always be called from worker threads.
     *
     * @param request ApiRequest
     * @return the response of the request
     */
    @Throws(InterruptedException::class, SendbirdException::class, ExecutionException::class)
    protected fun requestOrThrow(request: ApiRequest): Response2<JsonElement> {
        Logger2.debug("$syncName requestOrThrow")
        // The validity check and the send share the lock, so a request is never sent once the sync
        // is known to be invalid.
        val f = synchronized(lock) {
            if (!isValid()) {
                throw InterruptedException("Loading.. ${toString()} is disposed before completed. (request=$request)")
            }
            context.commandRouter.sendRequestAsync(request).also {
                this.future = it
            }
        }
        val result = f?.run {
            get()
        } ?: throw InterruptedException("${toString()} is disposed, future cleared before get(). (request=$request)")
        // The future is cleared after the response arrives. A later dispose then has nothing to
        // cancel.
        this.future = null

        // Disposal may happen while waiting in get(), so the response is checked again and dropped
        // if the sync is no longer running.
        if (!isValid()) {
            throw InterruptedException("${toString()} is disposed, response discarded (request=$request)")
        }
        return result
    }

    abstract fun run2(runLoopHandler: RunLoopHandler<T>? = null)

    @Throws(SendbirdException::class)
    open fun isValid() = checkValid2().run { lifeCycle == LifeCycle.RUNNING }
}
