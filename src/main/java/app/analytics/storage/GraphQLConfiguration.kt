/*
 * Reads a GraphQL endpoint URL and a set of feature names from an optional JSON object, and flags
 * whether a non-empty URL was given.
 */
package app.analytics.storage

import android.text.TextUtils
import http.client.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

data class GraphQLConfiguration(
    val url: String,
    private val features: Set<String>
) {

    /**
     * TextUtils.isEmpty is true for null or zero length, so an empty-string default from the JSON
     * constructor makes this false.
     */
    val urlPresent = !TextUtils.isEmpty(url)

    constructor(data: JSONObject?) : this(
        url = JsonUtils.optString(data, "url", ""),
        features = data?.optJSONArray("features").toFeatureSet()
    )

}

/**
 * A null array gives an empty set; entries that are absent become empty strings, and duplicates
 * collapse into one set member.
 */
private fun JSONArray?.toFeatureSet(): Set<String> = HashSet<String>().apply {
    this@toFeatureSet?.let { array ->
        (0 until array.length())
            .map { index -> array.optString(index, "") }
            .forEach(::add)
    }
}
