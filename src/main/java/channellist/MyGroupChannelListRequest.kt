package channellist

import app.api.ClientType
import app.api.request.ApiRequest2
import app.channel.query.HiddenChannelFilter
import app.channel.query.MemberStateFilter
import app.channel.query.PublicChannelFilter
import app.channel.query.SearchField
import app.channel.query.UnreadChannelFilter
import app.channel.query.UserIdsQueryType
import com.sendbird.android.auth.internal.utils.putIf
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.channel.ChannelFilterLevel
import com.sendbird.android.channel.MembershipFilterLevel
import com.sendbird.android.channel.SuperChannelFilter
import endpoint.ApiEndpoint

/**
 * Fetches one page of the current user's group channels with the list query's filters; nextToken
 * is the page token (empty for the first page), token the user's session key,
 * hasNext whether the query expects another page.
 */
internal class MyGroupChannelListRequest(
    private val nextToken: String,
    private val limit: Int,
    private val includeEmpty: Boolean,
    private val isFrozen: Boolean,
    private val order: String,
    private val customTypeOrderKey: String?,
    private val isLiveOnly: Boolean,
    private val resultAll: Boolean,
    private val userIdsIncludeFilterType: UserIdsQueryType,
    private val searchQuery: String?,
    private val searchFields: List<SearchField>?,
    private val customTypeStartsWithFilter: String?,
    private val myMemberStateFilter: MemberStateFilter,
    private val channelUrlsFilter: List<String>?,
    private val channelNameContainsFilter: String?,
    private val customTypesFilter: List<String>?,
    private val includeMetadata: Boolean,
    private val superFilter: SuperChannelFilter,
    private val publicFilter: PublicChannelFilter,
    private val unreadFilter: UnreadChannelFilter,
    private val hiddenFilter: HiddenChannelFilter,
    private val customTypeFilter: String?,
    private val customTypeValuesFilter: List<String>?,
    private val customTypeValuesStartsWithFilter: String?,
    private val shouldShowChatNotification: Boolean,
    private val createdBeforeSeconds: Long?,
    private val createdAfterSeconds: Long?,
    private val hasNext: Boolean,
    private val token: String?,
    private val clientType: ClientType,
    private val aiAgentsFilter: ChannelFilterLevel,
    private val deskFilter: MembershipFilterLevel,
    override val currentUserId: String?,
) : ApiRequest2 {
    /** When false, is_explicit_request is left out. */
    var explicitRequest: Boolean = true

    override val isNotBackSync: Boolean
        get() = clientType != ClientType.BACK_SYNC

    override fun getUrl(): String =
        String.format(ApiEndpoint.USERS_USERID_MYGROUPCHANNELS.publicUrl(), currentUserId?.urlEncode())

    override fun isSessionKeyRequired(): Boolean = token != null

    override fun getOkHttpType(): ClientType = clientType

    override fun getParams(): Map<String, String> {
        val result = hashMapOf<String, String>()
        result.putIf("token", nextToken) { it.isNotEmpty() }
        result["limit"] = limit.toString()
        result["order"] = order
        result["show_member"] = true.toString()
        result["show_read_receipt"] = true.toString()
        result["show_delivery_receipt"] = true.toString()
        result["show_empty"] = includeEmpty.toString()
        result["show_frozen"] = isFrozen.toString()
        result["show_metadata"] = includeMetadata.toString()
        result["show_conversation"] = true.toString()
        result["include_chat_notification"] = shouldShowChatNotification.toString()
        result["live_only"] = isLiveOnly.toString()
        result["result_all"] = resultAll.toString()
        result["user_ids_filter_type"] = userIdsIncludeFilterType.value
        result["member_state_filter"] = myMemberStateFilter.value
        result["super_mode"] = superFilter.value
        result["public_mode"] = publicFilter.value
        result["unread_filter"] = unreadFilter.value
        result["hidden_mode"] = hiddenFilter.value
        result["ai_agent_channel_filter"] = aiAgentsFilter.value
        result["desk_channel_filter"] = deskFilter.value
        result.putIfNotNull("metadata_order_key", customTypeOrderKey)
        result.putIfNotNull("search_query", searchQuery)
        result.putIfNotNull("custom_type_startswith", customTypeStartsWithFilter)
        result.putIfNotNull("name_contains", channelNameContainsFilter)
        result.putIfNotNull("metadata_key", customTypeFilter)
        result.putIfNotNull("metadata_value_startswith", customTypeValuesStartsWithFilter)
        result.putIfNotNull("created_before", createdBeforeSeconds?.toString())
        result.putIfNotNull("created_after", createdAfterSeconds?.toString())
        result.putIf("is_explicit_request", true.toString()) { explicitRequest }
        return result
    }

    override fun getMultiParams(): Map<String, Collection<String>> {
        val result = hashMapOf<String, Collection<String>>()
        searchFields?.let { fields -> result.putIf("search_fields", fields.map { it.value }) { it.isNotEmpty() } }
        channelUrlsFilter?.let { result.putIf("channel_urls", it) { urls -> urls.isNotEmpty() } }
        customTypesFilter?.let { result.putIf("custom_types", it) { types -> types.isNotEmpty() } }
        customTypeValuesFilter?.let { result.putIf("metadata_values", it) { values -> values.isNotEmpty() } }
        return result
    }
}
