/*
 * Logs diagnostics when a search enters the loading state. Each invocation writes a debug entry
 * with the conversation id, taken from the cache provider when it has one, and then logs a
 * location tooltip event built from the loading state.
 */
package app.search.domain

import app.search.FeatureFlags
import app.model2.ConversationId
import app.banner.mapping.defaultConversationId
import app.impression.SerpDebugLog
import app.impression.Tracking
import app.impression.logLocationTooltip
import fp.mapOrElse
import functional.types.Option2 as Option

@Suppress("LongParameterList", "TooManyFunctions", "LocalVariableOrderInFunction")
private class DomainSearchCacheLoadCoroutine(
    private val tracking: Tracking,
    private val cacheProvider: () -> Option<ConversationId>,
    private val featureFlags: FeatureFlags,
) : suspend (SearchState.Loading) -> Unit {

    /**
     * Returns its argument unchanged, so a cached id is logged exactly as stored.
     */
    private fun passThrough(conversationId: ConversationId): ConversationId {
        return conversationId
    }

    override suspend fun invoke(p: SearchState.Loading) {
        // The cache provider is called on every invocation, and defaultConversationId() supplies
        // the id when it yields nothing.
        SerpDebugLog.log(
            "serp cacheable load\$",
            tracking.debugLogger,
            cacheProvider().mapOrElse(defaultConversationId()) { passThrough(it) },
        )
        // Runs after the debug log and uses the state's location, formatted address and tooltip
        // flag.
        logLocationTooltip(
            trackSerpEvent = tracking.logMetric,
            passphrase = featureFlags.showTestPartnersPassphrase,
            location = p.location,
            showLocationAddressTooltip = p.showLocationAddressTooltip,
            address = p.formattedSearchAddress
        )
    }
}
