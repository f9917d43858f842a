/*
 * Builds the tag list for a chat session: the session's own tags come first, then the tags from
 * the local query, and then any tag the configured country does not allow is dropped.
 */
package app.help.zendesk

import app.config2.CountryCode
import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession

class SessionTagResolver(
    private val localTagsProvider: ZendeskTagsQuery,
    private val countryCode: CountryCode
) {

    fun buildTags(zendeskChatSession: ZendeskChatSession): List<String> {
        val tags = mutableListOf<String>()
        tags.addAll(zendeskChatSession.tags.orEmpty())
        // The query's get() yields a callable. Null order fields are passed as empty strings, and
        // a null chatbot flag is passed as false.
        localTagsProvider.get().invoke(
            ZendeskSessionInput(
                orderDeliveryModel = zendeskChatSession.orderDeliveryModel.orEmpty(),
                isGuest = zendeskChatSession.isGuest,
                orderId = zendeskChatSession.orderId.orEmpty(),
                isChatbot = zendeskChatSession.isChatbot == true
            )
        ).let(tags::addAll)

        // Duplicates are kept; only the country check removes entries.
        return tags
            .filter(::isTagAllowedForCountry)
            .toList()
    }

    // Some countries drop the selectable order and reason tags.
    private fun isTagAllowedForCountry(tag: String): Boolean =
        when (countryCode) {
            // Matching is by substring, so for DE a tag such as "order_reference::123" is dropped,
            // while a tag without the double colon is kept.
            CountryCode.BE,
            CountryCode.CA,
            CountryCode.CH,
            CountryCode.DE,
            CountryCode.NL,
            CountryCode.AT,
            CountryCode.LU,
            CountryCode.DK,
            CountryCode.PL,
            CountryCode.BG,
            CountryCode.SK -> !tag.contains(SELECTABLE_ORDERS_TAG) and
                    !tag.contains(SELECTABLE_REASONS_TAG)

            // These countries keep every tag.
            CountryCode.ES,
            CountryCode.IE,
            CountryCode.IT,
            CountryCode.UK -> true
        }

    companion object {
        private const val SELECTABLE_ORDERS_TAG = "order_reference::"
        private const val SELECTABLE_REASONS_TAG = "reason::"
    }
}
