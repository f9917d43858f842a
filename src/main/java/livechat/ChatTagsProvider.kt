/*
 * Builds the lowercase tag list attached to a live chat, choosing per country between a single
 * platform tag and tags built from the chat's origin, order and help session. buildTags stores its
 * arguments in mutable fields before calling the inherited get(). The assumed-tag getters read
 * those fields, so the values of the latest call are the ones used.
 */
package livechat

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class ChatTagsProvider(countryCode: CountryCode) : CountryCodeProvider<List<String>>(countryCode) {

    private var origin = ""
    private var orderId = ""
    private var helpSessionId = ""

    /**
     * Empty fields are skipped, so origin "app", orderId "42" and an empty session give
     * ["android", "app", "assumedorderid_42"].
     */
    private fun buildAssumedTags(): List<String> {
        val tags = mutableListOf("android")
        if (origin.isNotEmpty()) {
            tags.add(origin)
        }
        if (orderId.isNotEmpty()) {
            tags.add("assumedorderid_$orderId")
        }
        if (helpSessionId.isNotEmpty()) {
            tags.add("helpsessionid_$helpSessionId")
        }
        return tags
    }

    private fun buildPlatformTags(): List<String> {
        return buildList{ add("platform::android_oneapp") }
    }

    fun buildTags(
        providedTags: List<String>?,
        origin: String,
        orderId: String,
        helpSessionId: String
    ): List<String> {
        this.origin = origin
        this.orderId = orderId
        this.helpSessionId = helpSessionId
        // The set drops exact duplicates between country tags and provided tags, keeping insertion
        // order. Lowercasing happens afterwards, so "Android" and "android" both end up as
        // "android".
        val tags = get().toMutableSet()
        if (providedTags != null) {
            tags.addAll(providedTags)
        }

        return tags.map { it.lowercase() }.toList()
    }

    override val at: List<String> get() = buildPlatformTags()
    override val be: List<String> get() = buildPlatformTags()
    override val bg: List<String> get() = buildPlatformTags()
    override val ch: List<String> get() = buildPlatformTags()
    override val dk: List<String> get() = buildPlatformTags()
    override val lu: List<String> get() = buildPlatformTags()
    override val nl: List<String> get() = buildPlatformTags()
    override val pl: List<String> get() = buildPlatformTags()
    override val sk: List<String> get() = buildPlatformTags()
    override val de: List<String> get() = buildPlatformTags()
    override val uk: List<String> get() = buildAssumedTags()
    override val es: List<String> get() = buildAssumedTags()
    override val ie: List<String> get() = buildAssumedTags()
    override val it: List<String> get() = buildAssumedTags()
    override val ca: List<String> get() = todoCa(de)
}
