/*
 * Reads and writes two preference entries on the default dispatcher: a test-partner flag and a
 * JSON-encoded list of recent text search queries. The query getter and setter must use the same
 * key and the same serialized list shape to round-trip.
 */
package app.filters

import com.privomex.serp.api.api.model.TextSearchQuery
import app.dispatchers.DispatcherProvider
import app.preferences3.PreferenceStore
import fp.fold
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

suspend fun getIncludeTestPartners(
    preferenceStore: PreferenceStore,
    coroutineDispatchers: DispatcherProvider,
): Boolean =
    withContext(coroutineDispatchers.defaultDispatcher()) {
        preferenceStore.getBoolean("include_test_partners")
    }

suspend fun setIncludeTestPartners(
    preferenceStore: PreferenceStore,
    coroutineDispatchers: DispatcherProvider,
) {
    withContext(coroutineDispatchers.defaultDispatcher()) {
        preferenceStore.putBoolean("include_test_partners", true)
    }
}

suspend fun getRecentSearchQueries(
    preferenceStore: PreferenceStore,
    coroutineDispatchers: DispatcherProvider,
): List<TextSearchQuery> {
    return withContext(coroutineDispatchers.defaultDispatcher()) {
        // The empty list is the fallback when no string is stored, and malformed stored JSON makes
        // decodeFromString throw.
        preferenceStore.getString("recent_text_search_queries")
            .fold(emptyList()) { jsonString ->
                Json.decodeFromString<List<TextSearchQuery>>(jsonString)
            }
    }
}

suspend fun setRecentSearchQueries(
    preferenceStore: PreferenceStore,
    coroutineDispatchers: DispatcherProvider,
    queries: List<TextSearchQuery>,
) {
    withContext(coroutineDispatchers.defaultDispatcher()) {
        // Replaces the whole stored list with the encoded queries, so callers must pass the
        // complete list, not only new entries.
        preferenceStore.putString(
            key = "recent_text_search_queries",
            value = Json.encodeToString(queries)
        )
    }
}
