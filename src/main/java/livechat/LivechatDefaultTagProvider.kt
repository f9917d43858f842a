package livechat

import app.config2.CountryCode

/**
 * The tags a live chat is opened with: the app's own tags (platform and country), then the caller's,
 * the contact origin, the order and the help session, each once and only when given.
 */
class LivechatDefaultTagProvider(private val countryCode: CountryCode) {

    fun buildTags(
        tags: List<String>?,
        origin: String,
        orderId: String,
        helpSessionId: String,
    ): List<String> =
        (listOf("android", countryCode.name.lowercase()) +
            tags.orEmpty() +
            listOf(origin, orderId, helpSessionId))
            .filter { it.isNotBlank() }
            .distinct()
}
