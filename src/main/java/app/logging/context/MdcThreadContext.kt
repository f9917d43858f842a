package app.logging.context

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.slf4j.MDC

/**
 * Coroutine context element fixing MDC context to be copied to a new coroutine thread.
 */
internal class MdcThreadContext(
    private val contextMap: Map<String, String>? = MDC.getCopyOfContextMap()
) : ThreadContextElement<Map<String, String>?>, AbstractCoroutineContextElement(Key) {

    /** Context key. */
    companion object Key : CoroutineContext.Key<MdcThreadContext>

    /**
     * Runs whenever the coroutine resumes on a thread. It returns that thread's own MDC so
     * restoreThreadContext can put it back on suspend.
     */
    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        val oldState = MDC.getCopyOfContextMap()
        applyContextMap(contextMap)
        return oldState
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        applyContextMap(oldState)
    }

    /**
     * Flushes passed [contextMap] to MDC.
     *
     * @param contextMap context that should be flushed to MDC. `null` for clearing the MDC
     */
    private fun applyContextMap(contextMap: Map<String, String>?) {
        // A null map means no MDC was present when this element was created, so the MDC is cleared
        // rather than keeping the thread's entries.
        if (contextMap == null) MDC.clear() else MDC.setContextMap(contextMap)
    }
}
