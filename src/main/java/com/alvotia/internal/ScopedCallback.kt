/*
 * Acts as an SdkException handler that passes work to DelayedTaskGuard.runNow for its fetcher;
 * that work clears the fetcher's running flag, then hands ThrottledFetcher.ACTION_NAME to the
 * optional callback.
 */
package com.alvotia.internal

internal class ScopedCallback(
    private val target: ThrottledFetcher,
    private val callback: DeferredCallbackQueue?,
) : (SdkException) -> Unit {

    override operator fun invoke(exception: SdkException) { dispatch(exception) }

    fun dispatch(exception: SdkException) {
        val fetcher = target
        val listener = callback
        DelayedTaskGuard.runNow(fetcher) { completeAndNotify(fetcher, exception, listener) }
    }

    // Marks the fetcher as no longer running and notifies the listener, if any.
    fun completeAndNotify(fetcher: ThrottledFetcher, exception: SdkException, listener: ((String) -> Any?)?) {
        // Cleared before the listener runs, so the listener already sees the fetcher as idle.
        fetcher.isRunning = false
        listener?.invoke(ThrottledFetcher.ACTION_NAME)
    }
}
