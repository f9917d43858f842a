/*
 * Picks the API base URL from the shape of a publishable API key, using the segment before the
 * last underscore as a subdomain unless it is test or live.
 */
package com.garsatia.core.repository

internal object EnvironmentManager {
    private const val BEFORE_API_KEY_INDEX = 2
    private const val PUBLISHABLE_KEY = "publishable_key_"
    private const val TEST = "test"
    private const val LIVE = "live"
    private const val UTF8 = "UTF-8"
    private const val API_URL = "https://live.garsatia.click/v2/"

    fun getApiUrl(apiKey: String): String {
        if (!apiKey.startsWith(PUBLISHABLE_KEY)) {
            return API_URL
        }

        // Split the API key by '_' and get the second to last element (the environment prefix)
        val keyWithoutPublishable = apiKey.substring(PUBLISHABLE_KEY.length)
        val parts = keyWithoutPublishable.split("_")
        // Example: publishable_key_acme_abc123 leaves acme_abc123, parts are [acme, abc123], so
        // acme becomes the subdomain; publishable_key_abc123 gives one part, getOrNull(-1) is null
        // and API_URL is used.
        val beforeApiKey = parts.getOrNull(parts.size - BEFORE_API_KEY_INDEX)

        return when {
            parts.size < 2 || beforeApiKey == null -> API_URL
            beforeApiKey == TEST || beforeApiKey == LIVE -> API_URL
            else -> {
                // Encoding keeps characters such as spaces or slashes in the segment from being
                // placed raw into the host name.
                val encodedPrefix = java.net.URLEncoder.encode(beforeApiKey, UTF8)
                "https://$encodedPrefix.garsatia.click/v2/"
            }
        }
    }
}
