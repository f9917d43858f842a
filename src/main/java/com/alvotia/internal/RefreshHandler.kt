package com.alvotia.internal

/** ThrottledFetcher's worker: a queued entry under its action name starts the daily refresh. */
internal class RefreshHandler(private val owner: ThrottledFetcher) : (ProcessMatcher) -> Unit {
    override fun invoke(matcher: ProcessMatcher) {
        if (matcher.containsPackage(ThrottledFetcher.ACTION_NAME)) ThrottledFetcher.refresh(owner)
    }
}
