/*
 * Wraps an AsyncRequest so that it starts only when its stored settings and queue allow.
 * startRequest tries three rejections in a fixed order: already started, collection not trusted,
 * nothing new to send. Each one posts a failure Result through the dispatcher and returns true. If
 * none applies, startRequest marks the request started, may begin a trace, and hands both
 * callbacks and a shared result reference to request.execute.
 */
package com.alvotia.internal

import kotlin.jvm.internal.Ref

class StartableRequest(
    val request: AsyncRequest,
    coordinatorHolder: PolicyDependencies,
    val isPreviewMode: Boolean
) : Sentinel {

    val context = PolicyChecker(request.identifier, coordinatorHolder.configStore, coordinatorHolder.stateStore)
    var started = false

    /**
     * Read once at construction; missing settings count as inactive, unlike the trusted and
     * verified checks, which default to true.
     */
    val resolved: Boolean = context.store.loadSettings(context.storeKey)?.active ?: false

    private val fullName: String = prefix + request.identifier

    fun deferIfDisabled(dispatcher: Dispatcher3, callback: (Result<Any>) -> Unit): Boolean {
        // Missing settings count as enabled, so a request with no stored entry passes this check.
        val enabled = context.store.loadSettings(context.storeKey)?.trusted ?: true

        if (!enabled) {
            dispatcher.postOnHandler { deliverSecondary(callback, this) }
            return true
        }

        return false
    }

    fun deferIfPending(dispatcher: Dispatcher3, callback: (Result<Any>) -> Unit): Boolean {
        if (started) {
            dispatcher.postOnHandler { deliverTertiary(callback, this) }
            return true
        }

        return false
    }

    fun deferIfQueued(dispatcher: Dispatcher3, callback: (Result<Any>) -> Unit, list: ArrayList<NamedDescriptor>): Boolean {
        if (!context.shouldSend(list)) {
            dispatcher.postOnHandler { deliverPrimary(callback, this) }
            return true
        }

        return false
    }

    internal fun startRequest(dispatcher: Dispatcher3, outerCallback: (RequestKey) -> Unit, resultCallback: (Result<Any?>) -> Unit, list: ArrayList<NamedDescriptor>) {
        // Because || stops at the first true, a started request fails with ProducerBusyException
        // even if it is also disabled or has nothing to send.
        if (deferIfPending(dispatcher, resultCallback) || deferIfDisabled(
                dispatcher,
                resultCallback
            ) || deferIfQueued(
                dispatcher,
                resultCallback,
                list
            )
        ) return

        // This is set before execute, so a start attempted from within execute is rejected as
        // busy.
        started = true

        val resultRef = Ref.ObjectRef<RequestKey?>()
        // A value of -1 means no trace was started; it stays -1 unless both settings flags allow
        // tracing.
        val refTrace = Ref.IntRef().apply { element = -1 }

        // Settings are loaded twice here; with nothing stored, both flags default to true and
        // tracing starts.
        val traceCheckFlag = (context.store.loadSettings(context.storeKey)?.trusted ?: true) &&
                (context.store.loadSettings(context.storeKey)?.verified ?: true)

        if (traceCheckFlag) {
            refTrace.element = TraceRecorder.startTrace(fullName)
        }

        request.execute(
            RequestParams (
                dispatcher,
                this,
                list,
                resultRef,
                outerCallback
            ), RequestContinuation (
                refTrace,
                dispatcher,
                this,
                list,
                resultRef,
                resultCallback
               )
        )
    }

    /**
     * Each deliver function fails with a distinct exception that carries the request identifier,
     * so callers can tell which check rejected the start.
     */
    companion object {
        val prefix: String = StringTable.tracePrefix.value as String

        fun deliverPrimary(block: (Result<Any>) -> Unit, request: StartableRequest) {
            block.invoke(
                Result.failure(NoNewDataException(request.request.identifier)),
            )
        }

        fun deliverSecondary(block: (Result<Any>) -> Unit, request: StartableRequest) {
            block.invoke(
                Result.failure(
                    CollectionDisabledException(request.request.identifier),
                ),
            )
        }

        fun deliverTertiary(block: (Result<Any>) -> Unit, request: StartableRequest) {
            block.invoke(
                Result.failure(
                    ProducerBusyException(request.request.identifier),
                ),
            )
        }
    }
}
