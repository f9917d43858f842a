package app.channel.query2

import app.channel.query.ChannelOrder
import app.channel.query.GroupChannelListQuery.MembersFilter
import app.channel.query.PublicChannelFilter
import app.channel.query.SearchField
import app.channel.query.UserIdsQueryType
import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getIntOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.channel.ChannelFilterLevel
import com.sendbird.android.channel.SuperChannelFilter
import com.sendbird.android.channel.MembershipFilterLevel

/**
 * Filter set for listing channels. Constructor arguments become read-only properties, except
 * metaDataOrderKey. Member, search, metadata and date filters are set after construction. toJson
 * and fromJson use the same keys, so a query can be stored and rebuilt.
 */
internal class ChannelListQuery(
    order: ChannelOrder = ChannelOrder.LATEST_LAST_MESSAGE,
    includeEmpty: Boolean = false,
    includeFrozen: Boolean = true,
    includeMetadata: Boolean = true,
    superChannelFilter: SuperChannelFilter = SuperChannelFilter.ALL,
    publicChannelFilter: PublicChannelFilter = PublicChannelFilter.ALL,
    unreadChannelFilter: app.channel.query.UnreadChannelFilter = app.channel.query.UnreadChannelFilter.ALL,
    hiddenChannelFilter: app.channel.query.HiddenChannelFilter = app.channel.query.HiddenChannelFilter.UNHIDDEN,
    myMemberStateFilter: app.channel.query.MemberStateFilter = app.channel.query.MemberStateFilter.ALL,
    metaDataOrderKeyFilter: String? = null,
    customTypeStartsWithFilter: String? = null,
    channelUrlsFilter: List<String>? = null,
    channelNameContainsFilter: String? = null,
    customTypesFilter: List<String>? = null,
    limit: Int = 20,
) {
    val order: ChannelOrder = order
    val includeEmpty = includeEmpty
    val includeFrozen = includeFrozen
    val includeMetadata = includeMetadata
    val superChannelFilter = superChannelFilter
    val publicChannelFilter = publicChannelFilter
    val unreadChannelFilter = unreadChannelFilter
    val hiddenChannelFilter = hiddenChannelFilter
    val memberStateFilter = myMemberStateFilter
    /**
     * Unlike the other constructor-backed filters, this one stays mutable after construction.
     */
    var metaDataOrderKey = metaDataOrderKeyFilter
    val customTypeStartsWith = customTypeStartsWithFilter
    val channelUrls = channelUrlsFilter
    val channelNameContains = channelNameContainsFilter
    val customTypes = customTypesFilter
    val limit = limit
    var filterMode = MembersFilter.ALL
    var queryType = UserIdsQueryType.AND
        private set
    var aiAgentChannelFilter = ChannelFilterLevel.EXCLUDE
    var deskChannelFilter = MembershipFilterLevel.EXCLUDE
    var memberFilter: List<String>? = null
    var searchQuery: String? = null
        private set
    /**
     * Both the getter and the setter take a copy. A caller's list cannot change this query
     * afterwards, and a returned list cannot alter the stored one.
     */
    var searchFields: List<SearchField>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }
    var metadataKey: String? = null
        private set
    /**
     * Copied on read and write for the same reason as searchFields.
     */
    var metadataValues: List<String>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }
    var metadataValueStartsWith: String? = null
        private set
    var includeChatNotification: Boolean = false
    var createdBefore: Long? = null
    var createdAfter: Long? = null

    fun copyWith(
        order: ChannelOrder = this.order,
        includeEmpty: Boolean = this.includeEmpty,
        includeFrozen: Boolean = this.includeFrozen,
        includeMetadata: Boolean = this.includeMetadata,
        superChannelFilter: SuperChannelFilter = this.superChannelFilter,
        publicChannelFilter: PublicChannelFilter = this.publicChannelFilter,
        unreadChannelFilter: app.channel.query.UnreadChannelFilter = this.unreadChannelFilter,
        hiddenChannelFilter: app.channel.query.HiddenChannelFilter = this.hiddenChannelFilter,
        memberStateFilter: app.channel.query.MemberStateFilter = this.memberStateFilter,
        metaDataOrderKeyFilter: String? = this.metaDataOrderKey,
        customTypeStartsWithFilter: String? = this.customTypeStartsWith,
        channelUrlsFilter: List<String>? = this.channelUrls,
        channelNameContainsFilter: String? = this.channelNameContains,
        customTypesFilter: List<String>? = this.customTypes,
        limit: Int = this.limit,
        includeChatNotification: Boolean = this.includeChatNotification,
        createdBefore: Long? = this.createdBefore,
        createdAfter: Long? = this.createdAfter
    ): ChannelListQuery {
        // List filters are copied, so the new query never shares a list instance with this one.
        val query = ChannelListQuery(
            order, includeEmpty, includeFrozen, includeMetadata, superChannelFilter, publicChannelFilter, unreadChannelFilter, hiddenChannelFilter, memberStateFilter,
            metaDataOrderKeyFilter, customTypeStartsWithFilter, channelUrlsFilter?.toList(), channelNameContainsFilter, customTypesFilter?.toList(), limit,
        )
        // Filter mode, member filter, query type, search and metadata are always taken from this
        // query and cannot be overridden here. includeChatNotification, createdBefore and
        // createdAfter do come from the arguments.
        query.filterMode = this.filterMode
        query.memberFilter = this.memberFilter?.toList()
        query.queryType = this.queryType
        query.searchQuery = this.searchQuery
        query.searchFields = this.searchFields?.toList()
        query.metadataKey = this.metadataKey
        query.metadataValueStartsWith = this.metadataValueStartsWith
        query.metadataValues = this.metadataValues?.toList()
        query.includeChatNotification = includeChatNotification
        query.createdBefore = createdBefore
        query.createdAfter = createdAfter
        query.aiAgentChannelFilter = aiAgentChannelFilter
        query.deskChannelFilter = deskChannelFilter

        return query
    }

    /**
     * These views share the single memberFilter list, and at most one of them is non-null, chosen
     * by filterMode. For example, with filterMode MEMBERS_NICKNAME_CONTAINS and memberFilter
     * ["ann", "bo"], this gives "ann" and the other four give null. The nickname views use only
     * the first element.
     */
    val membersNicknameContains: String? get() = if (filterMode == MembersFilter.MEMBERS_NICKNAME_CONTAINS) memberFilter?.firstOrNull() else null

    val membersNicknameExactMatch: String? get() = if (filterMode == MembersFilter.MEMBERS_NICKNAME_EXACT_MATCH) memberFilter?.firstOrNull() else null

    val membersNicknameStartsWith: String? get() = if (filterMode == MembersFilter.MEMBERS_NICKNAME_STARTS_WITH) memberFilter?.firstOrNull() else null
    /**
     * The ID views return a copy of the whole list instead of its first element.
     */
    val memberIdsExactlyIn: List<String>? get() = if (filterMode == MembersFilter.MEMBERS_ID_EXACTLY_IN) memberFilter?.toList() else null
    val memberIdsIncludeIn: List<String>? get() = if (filterMode == MembersFilter.MEMBERS_ID_INCLUDE_IN) memberFilter?.toList() else null
    /**
     * Limit, the boolean flags and every enum filter are written on every call. The nullable
     * fields go through q_2.c.
     */
    fun toJson(): JsonElement {
        val rv = com.google.gson.JsonObject()

        rv.addProperty("limit", limit)
        rv.addProperty("include_empty", includeEmpty)
        rv.addProperty("include_frozen", includeFrozen)
        rv.addProperty("include_metadata", includeMetadata)
        rv.addProperty("include_chat_notification", includeChatNotification)

        rv.addProperty("order", order.value)

        rv.addIfNotNull("meta_data_order_key", metaDataOrderKey)

        rv.addProperty("filter_mode", filterMode.value)

        rv.addProperty("query_type", queryType.value)

        rv.addIfNotNull("filter", memberFilter)

        rv.addIfNotNull("search_query", searchQuery)
        rv.addIfNotNull("search_fields", searchFields?.map { it.value })
        rv.addIfNotNull("custom_type_starts_with", customTypeStartsWith)

        rv.addProperty("member_state", memberStateFilter.value)

        rv.addIfNotNull("channel_urls", channelUrls)
        rv.addIfNotNull("name_contains", channelNameContains)
        rv.addIfNotNull("custom_types", customTypes)

        rv.addProperty("super_channel_filter", superChannelFilter.value)
        rv.addProperty("public_channel_filter", publicChannelFilter.value)
        rv.addProperty("unread_channel_filter", unreadChannelFilter.value)
        rv.addProperty("hidden_channel_filter", hiddenChannelFilter.value)

        rv.addProperty("ai_agent_channel_filter", aiAgentChannelFilter.value)
        rv.addProperty("desk_channel_filter", deskChannelFilter.value)

        // Explicit metadata values take precedence over a starts-with prefix
        if (metadataKey != null && !metadataValues.isNullOrEmpty()) {
            rv.addProperty("metadata_key", metadataKey)
            rv.addIfNotNull("metadata_values", metadataValues)
        } else if (metadataKey != null && !metadataValueStartsWith.isNullOrEmpty()) {
            rv.addProperty("metadata_value_startswith", metadataValueStartsWith)
            rv.addProperty("metadata_key", metadataKey)
        }
        rv.addIfNotNull("created_before", createdBefore)
        rv.addIfNotNull("created_after", createdAfter)
        return rv
    }

    companion object {
        /**
         * The defaults for limit and the boolean flags match the constructor defaults. A JSON
         * object missing those keys therefore rebuilds the same values as a default query.
         */
        fun fromJson(obj: com.google.gson.JsonObject): ChannelListQuery {
            val limitTemp = obj.getIntOrDefault("limit", 20)
            val includeEmptyTemp = obj.getBooleanOrDefault("include_empty", false)
            val includeFrozenTemp = obj.getBooleanOrDefault("include_frozen", true)
            val includeMetadataTemp = obj.getBooleanOrDefault("include_metadata", true)
            val includeChatNotificationTemp = obj.getBooleanOrDefault("include_chat_notification", false)

            val orderTemp = ChannelOrder.fromValue(obj.getStringOrNull("order"))

            val metaDataOrderKeyTemp = obj.getStringOrNull("meta_data_order_key")

            val filterModeTemp = MembersFilter.fromFilter(obj.getStringOrNull("filter_mode"))
            val queryTypeTemp = UserIdsQueryType.fromValue(obj.getStringOrNull("query_type"))

            val filterTemp = obj.getStringListOrNull("filter")

            val customTypeStartsWithTemp = obj.getStringOrNull("custom_type_starts_with")

            val memberStateTemp = app.channel.query.MemberStateFilter.fromFilter(obj.getStringOrNull("member_state"))

            val channelUrlsTemp = obj.getStringListOrNull("channel_urls")

            val nameContainsTemp = obj.getStringOrNull("name_contains")
            val searchQueryTemp = obj.getStringOrNull("search_query")

            // Search field values that SearchField.fromValue does not recognise are dropped
            // instead of failing the whole query.
            val searchFieldsTemp = (obj.getStringListOrNull("search_fields") ?: listOf()).mapNotNull { SearchField.fromValue(it) }
            val customTypesTemp = obj.getStringListOrNull("custom_types")
            val superChannelFilterTemp = SuperChannelFilter.from(obj.getStringOrNull("super_channel_filter"))
            val publicChannelFilterTemp = PublicChannelFilter.fromFilter(obj.getStringOrNull("public_channel_filter"))
            val unreadChannelFilterTemp = app.channel.query.UnreadChannelFilter.fromFilter(obj.getStringOrNull("unread_channel_filter"))
            val hiddenChannelFilterTemp = app.channel.query.HiddenChannelFilter.fromFilter(obj.getStringOrNull("hidden_channel_filter"))

            val aiAgentChannelFilterTemp = ChannelFilterLevel.from(obj.getStringOrNull("ai_agent_channel_filter"))
            val deskChannelFilterTemp = MembershipFilterLevel.from(obj.getStringOrNull("desk_channel_filter"))

            // The metadata key is kept only together with values or a non-empty prefix
            val temMetadataKey = obj.getStringOrNull("metadata_key")
            // Holds the metadata key with its values. The second element is null when a prefix is
            // used instead.
            var tempMetadataKeyVal: Pair<String, List<String>?>? = null
            var tempMetadataValueStartsWith: String? = null
            // Without a key, values and prefix are both ignored, so metadataKey, metadataValues
            // and metadataValueStartsWith all stay null.
            if (temMetadataKey != null) {
                val values = obj.getStringListOrNull("metadata_values")?.toList()
                val startsWith = obj.getStringOrNull("metadata_value_startswith")
                // Values win over a prefix, the same precedence toJson uses. An empty prefix also
                // drops the key.
                if (!values.isNullOrEmpty()) {
                    tempMetadataKeyVal = temMetadataKey to values
                } else if (!startsWith.isNullOrEmpty()) {
                    tempMetadataKeyVal = temMetadataKey to null
                    tempMetadataValueStartsWith = startsWith
                }
            }

            val tempCreatedBefore = obj.getLongOrNull("created_before")
            val tempCreatedAfter = obj.getLongOrNull("created_after")

            return ChannelListQuery(
                order = orderTemp,
                metaDataOrderKeyFilter = metaDataOrderKeyTemp,
                limit = limitTemp,
                superChannelFilter = superChannelFilterTemp,
                publicChannelFilter = publicChannelFilterTemp,
                unreadChannelFilter = unreadChannelFilterTemp,
                hiddenChannelFilter = hiddenChannelFilterTemp,
                myMemberStateFilter = memberStateTemp,
                customTypeStartsWithFilter = customTypeStartsWithTemp,
                includeEmpty = includeEmptyTemp,
                includeFrozen = includeFrozenTemp,
                includeMetadata = includeMetadataTemp,
                channelUrlsFilter = channelUrlsTemp,
                channelNameContainsFilter = nameContainsTemp,
                customTypesFilter = customTypesTemp,
            ).apply {
                // These properties sit outside the constructor, so they are set after
                // construction. queryType, searchQuery, searchFields and the metadata fields have
                // private setters and can only be assigned from inside this class.
                filterMode = filterModeTemp
                queryType = queryTypeTemp
                memberFilter = filterTemp
                searchQuery = searchQueryTemp
                searchFields = searchFieldsTemp
                includeChatNotification = includeChatNotificationTemp
                metadataKey = tempMetadataKeyVal?.first
                metadataValueStartsWith = tempMetadataValueStartsWith
                metadataValues = tempMetadataKeyVal?.second
                createdAfter = tempCreatedAfter
                createdBefore = tempCreatedBefore
                aiAgentChannelFilter = aiAgentChannelFilterTemp
                deskChannelFilter = deskChannelFilterTemp
            }
        }
    }
}
