/*
 * Result callback for a started request: it ends the trace, then hops onto the dispatcher's
 * handler to turn the raw result into a RequestKey. The IntRef and ObjectRef are shared with the
 * code that built this object, and the ObjectRef keeps the last RequestKey so later failures can
 * fall back to it. The outer callback always receives exactly one Result per dispatch.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.ObjectRef

internal class RequestContinuation(
    val continuation: Ref.IntRef,
    val dispatcher: Dispatcher3,
    val session: StartableRequest,
    val pending: ArrayList<NamedDescriptor>,
    val resultHolder: Ref.ObjectRef<RequestKey?>,
    val resultCallback: Lambda1<Result<Any?>, Unit>,
) : Lambda<Unit>(1), Lambda1<Result<Any?>, Unit> {

    override fun invoke(p1: Result<Any?>): Unit = dispatch(p1)

    /** The Java collectors' form of [invoke]: a raw result value (the value or a Result.Failure, see ResultJava), or a Result as the Kotlin collectors hand it. */
    fun launchCallback(result: Any?) = dispatch((if (result is Result<*>) result else box(result)) as Result<Any?>)

    /** Deferred callback dispatch via handler queue */
    fun dispatch(o: Result<Any?>) {
        // The trace ends before the handler hop, so the queued callback's time is not counted in
        // it.
        TraceRecorder.finishTrace(continuation.element)
        dispatcher.postOnHandler {
            runCallback(session, o, pending, resultHolder, resultCallback)
        }
    }

    companion object {
        fun runCallback(
            iy: StartableRequest,
            o: Result<Any?>,
            list: List<Any?>,
            w0: Ref.ObjectRef<RequestKey?>,
            k: Lambda1<Result<Any?>, Unit>
        ) {
            // Cleared first, so the flag is false whichever branch follows.
            iy.started = false

            val error = o.exceptionOrNull()
            if (error == null) {
                // A null success value, or one of another type, makes this cast throw.
                val hb = o.getOrNull() as NamedFieldSetter
                val ctx = iy.context

                // Fails with NoNewDataException only when the context says the list needs no
                // sending and no RequestKey was kept from an earlier run; otherwise a new key is
                // built from three flags and stored in the shared ref before being delivered.
                if (!ctx.shouldSend(list) && w0.element == null) {
                    val s = iy.request.identifier
                    k.invoke(Result.failure(NoNewDataException(s)))
                } else {
                    val z1 = ctx.isCacheExpired()
                    val oz = ctx.store.loadSettings(ctx.storeKey)
                    // This is false when the settings are missing or enabled is null.
                    val z2 = oz?.enabled?.takeIf { true } ?: false
                    val z3 = ctx.containsMatch(list)
                    val pf = FlagTriple(z1, z2, z3)
                    val uj = ElapsedRealtimeReporter(ctx)
                    w0.element = RequestKey(hb, pf, uj)
                    k.invoke(Result.success(w0.element))
                }
            } else {
                // A failure after an earlier success reports success with the stored key and drops
                // the error; only with no stored key is the error passed on.
                val a = w0.element
                if (a == null) {
                    k.invoke(Result.failure(error))
                } else {
                    k.invoke(Result.success(a))
                }
            }
        }
    }
}
