/*
 * Selects a tag-building function per country: each country property returns either the default
 * builder or the assistant builder, and the caller applies it to a ZendeskSessionInput to get the
 * conversation's tags. Both builders return a fresh list in a fixed order, and both add a single
 * language tag for chatbot sessions.
 */
package app.help.zendesk

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.LanguageRepository
import app.helpcentre.flags.ZendeskMessagingEnabledFlags
import function.Lambda1

class ZendeskTagsQuery(
    countryCode: CountryCode,
    private val zendeskMessagingFeatureEnabled: ZendeskMessagingEnabledFlags,
    private val appLocaleManager: LanguageRepository,
) : CountryCodeProvider<Lambda1<ZendeskSessionInput, List<String>>>(countryCode) {

    /**
     * Stored as function references so each country getter returns the same instance instead of
     * building a new one.
     */
    private val defaultTagsQuery: Lambda1<ZendeskSessionInput, List<String>> =
        ::buildDefaultTags

    private val assistantTagsQuery: Lambda1<ZendeskSessionInput, List<String>> =
        ::buildAssistantTags

    /**
     * Example: with the messaging feature enabled and isChatbot true, the result is
     * "origin_messaging", "android", then "language::" followed by the app locale's language code.
     */
    private fun buildDefaultTags(queryProvider: ZendeskSessionInput) = mutableListOf<String>().apply {
        if (zendeskMessagingFeatureEnabled.isFeatureEnabled()) {
            add(ZENDESK_TAG_ORIGIN_MESSAGING)
        }
        add(ZENDESK_TAG_ANDROID)
        if (queryProvider.isChatbot) {
            addLanguageTag()
        }
    }

    /**
     * Example: delivery model "scoober", isGuest true and isChatbot false give "assistant_app",
     * "android", "oneapp", "scoober", "guest". Any other delivery model adds no order tag, and a
     * null isGuest adds no guest tag.
     */
    private fun buildAssistantTags(queryProvider: ZendeskSessionInput) = mutableListOf<String>().apply {
        add(ChatTagType.ASSISTANT_FLOW.tagName)
        add(ZENDESK_TAG_ANDROID)
        add(ZENDESK_TAG_ONE_APP)
        when (queryProvider.orderDeliveryModel) {
            "scoober" -> add(ChatTagType.SCOOBER_ORDER.tagName)
            "delco" -> add(ChatTagType.DELCO_ORDER.tagName)
        }
        if (queryProvider.isGuest == true) add(ZENDESK_TAG_GUEST)
        if (queryProvider.isChatbot) {
            addLanguageTag()
        }
    }

    override val de: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val it: Lambda1<ZendeskSessionInput, List<String>> get() = defaultTagsQuery

    override val es: Lambda1<ZendeskSessionInput, List<String>> get() = defaultTagsQuery

    override val nl: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val be: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val lu: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val at: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val ch: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val pl: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val sk: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val ie: Lambda1<ZendeskSessionInput, List<String>> get() = defaultTagsQuery

    override val uk: Lambda1<ZendeskSessionInput, List<String>> get() = defaultTagsQuery

    override val dk: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val bg: Lambda1<ZendeskSessionInput, List<String>> get() = assistantTagsQuery

    override val ca: Lambda1<ZendeskSessionInput, List<String>> get() = de.todoCa()

    /**
     * Any existing tag with the language prefix is removed first, so the list holds at most one
     * language tag, placed at the end.
     */
    private fun MutableList<String>.addLanguageTag() {
        removeIf { it.isLanguageTag() }
        add("$ZENDESK_TAG_LANGUAGE${appLocaleManager.state.appLanguage.locale.language}")
    }

    private companion object {
        private const val ZENDESK_TAG_ORIGIN_MESSAGING = "origin_messaging"
        private const val ZENDESK_TAG_ANDROID = "android"
        private const val ZENDESK_TAG_ONE_APP = "oneapp"
        private const val ZENDESK_TAG_GUEST = "guest"
        private const val ZENDESK_TAG_LANGUAGE = "language::"

        /**
         * Matches by prefix only, so any tag starting with "language::" counts, whatever follows
         * it.
         */
        private fun String.isLanguageTag() = startsWith(ZENDESK_TAG_LANGUAGE)
    }
}
