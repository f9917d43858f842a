package app.channel.query

import app.api.ClientType
import app.channel.broadcast.ChannelManager
import app.channel.query2.ChannelListQuery
import channellist.MyGroupChannelListRequest
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.HiddenState
import com.sendbird.android.exception.SendbirdException
import sendbird.member.MemberState

/**
 * A page-by-page query of the current user's group channels: the filters of [params], the paging
 * token and whether another page is left. It also tells whether a cached channel fits it.
 */
class GroupChannelListQuery internal constructor(
    private val context: session.SessionState,
    private val channelManager: ChannelManager,
    internal val params: ChannelListQuery,
) {
    /** Which of the member filters [ChannelListQuery.memberFilter] holds, with its JSON value. */
    enum class MembersFilter(val value: String) {
        ALL("all"),
        MEMBERS_NICKNAME_CONTAINS("members_nickname_contains"),
        MEMBERS_NICKNAME_EXACT_MATCH("members_nickname_exact_match"),
        MEMBERS_NICKNAME_STARTS_WITH("members_nickname_startswith"),
        MEMBERS_ID_EXACTLY_IN("members_exactly_in"),
        MEMBERS_ID_INCLUDE_IN("members_include_in");

        companion object {
            fun fromFilter(value: String?): MembersFilter = entries.firstOrNull { it.value == value } ?: ALL
        }
    }

    /** The next page's token; empty for the first page. */
    var token: String = ""
    var hasNext: Boolean = true

    val order get() = params.order
    val limit get() = params.limit
    val includeEmpty get() = params.includeEmpty
    val includeFrozen get() = params.includeFrozen
    val includeMetadata get() = params.includeMetadata
    val includeChatNotification get() = params.includeChatNotification
    val superChannelFilter get() = params.superChannelFilter
    val publicChannelFilter get() = params.publicChannelFilter
    val unreadChannelFilter get() = params.unreadChannelFilter
    val hiddenChannelFilter get() = params.hiddenChannelFilter
    val myMemberStateFilter get() = params.memberStateFilter
    val customTypeStartsWithFilter get() = params.customTypeStartsWith
    val channelUrlsFilter get() = params.channelUrls
    val channelNameContainsFilter get() = params.channelNameContains
    val customTypesFilter get() = params.customTypes
    val metaDataOrderKey get() = params.metaDataOrderKey
    val metaDataKey get() = params.metadataKey
    val metaDataValues get() = params.metadataValues
    val metaDataValueStartsWith get() = params.metadataValueStartsWith
    val searchQuery get() = params.searchQuery
    val searchFields get() = params.searchFields
    val userIdsIncludeFilterQueryType get() = params.queryType
    val aiAgentChannelFilter get() = params.aiAgentChannelFilter
    val deskChannelFilter get() = params.deskChannelFilter
    val createdBefore get() = params.createdBefore
    val createdAfter get() = params.createdAfter
    val createdBeforeSeconds get() = params.createdBefore?.div(1000)
    val createdAfterSeconds get() = params.createdAfter?.div(1000)

    /** True when no filter narrows the list: only order, limit and the include flags are set. */
    val isDefault: Boolean
        get() = params.memberFilter.isNullOrEmpty() && params.searchQuery == null && params.metadataKey == null &&
            params.customTypeStartsWith == null && params.channelUrls == null && params.channelNameContains == null &&
            params.customTypes == null && params.createdBefore == null && params.createdAfter == null &&
            params.superChannelFilter == com.sendbird.android.channel.SuperChannelFilter.ALL &&
            params.publicChannelFilter == PublicChannelFilter.ALL && params.unreadChannelFilter == UnreadChannelFilter.ALL &&
            params.memberStateFilter == MemberStateFilter.ALL

    /** A copy with the given include-empty flag, at the same page. */
    fun copy(includeEmpty: Boolean = this.includeEmpty): GroupChannelListQuery =
        GroupChannelListQuery(context, channelManager, params.copyWith(includeEmpty = includeEmpty)).also {
            it.token = token
            it.hasNext = hasNext
        }

    /** Whether a (cached) channel passes this query's filters that the channel itself can tell. */
    fun matches(channel: GroupChannel): Boolean {
        if (!includeEmpty && channel.lastMessage == null) return false
        if (!includeFrozen && channel.isFrozen) return false
        channelUrlsFilter?.takeIf { it.isNotEmpty() }?.let { if (channel.url !in it) return false }
        channelNameContainsFilter?.let { if (!channel.name.contains(it, ignoreCase = true)) return false }
        createdBefore?.let { if (channel.createdAt > it) return false }
        createdAfter?.let { if (channel.createdAt < it) return false }
        when (publicChannelFilter) {
            PublicChannelFilter.PUBLIC -> if (!channel.isPublic) return false
            PublicChannelFilter.PRIVATE -> if (channel.isPublic) return false
            PublicChannelFilter.ALL -> Unit
        }
        when (superChannelFilter) {
            com.sendbird.android.channel.SuperChannelFilter.SUPER_CHANNEL_ONLY -> if (!channel.isSuper) return false
            com.sendbird.android.channel.SuperChannelFilter.NONSUPER_CHANNEL_ONLY -> if (channel.isSuper) return false
            else -> Unit
        }
        if (unreadChannelFilter == UnreadChannelFilter.UNREAD_MESSAGE && channel.unreadMessageCount == 0) return false
        when (hiddenChannelFilter) {
            HiddenChannelFilter.UNHIDDEN -> if (channel.hiddenState != HiddenState.UNHIDDEN) return false
            HiddenChannelFilter.HIDDEN -> if (channel.hiddenState == HiddenState.UNHIDDEN) return false
            HiddenChannelFilter.ALL -> Unit
        }
        if (!channel.myMemberState.matches(myMemberStateFilter)) return false
        return channel.myMemberState != MemberState.LEFT
    }

    /**
     * Fetches the next page from the chat API on the calling thread; its channels go into the cache
     * when [useCache], else they are built detached. An empty "next" ends the list.
     */
    @Throws(SendbirdException::class)
    fun nextBlocking2(useCache: Boolean): List<GroupChannel> {
        if (!hasNext) return emptyList()
        val request = MyGroupChannelListRequest(
            nextToken = token,
            limit = limit,
            includeEmpty = includeEmpty,
            isFrozen = includeFrozen,
            order = order.value,
            customTypeOrderKey = metaDataOrderKey,
            isLiveOnly = params.includeEmpty,
            resultAll = params.includeFrozen,
            userIdsIncludeFilterType = userIdsIncludeFilterQueryType,
            searchQuery = searchQuery,
            searchFields = searchFields,
            customTypeStartsWithFilter = customTypeStartsWithFilter,
            myMemberStateFilter = myMemberStateFilter,
            channelUrlsFilter = channelUrlsFilter,
            channelNameContainsFilter = channelNameContainsFilter,
            customTypesFilter = customTypesFilter,
            includeMetadata = includeMetadata,
            superFilter = superChannelFilter,
            publicFilter = publicChannelFilter,
            unreadFilter = unreadChannelFilter,
            hiddenFilter = hiddenChannelFilter,
            customTypeFilter = metaDataKey,
            customTypeValuesFilter = metaDataValues,
            customTypeValuesStartsWithFilter = metaDataValueStartsWith,
            shouldShowChatNotification = includeChatNotification,
            createdBeforeSeconds = createdBeforeSeconds,
            createdAfterSeconds = createdAfterSeconds,
            hasNext = hasNext,
            token = context.sessionKey,
            clientType = ClientType.DEFAULT,
            aiAgentsFilter = aiAgentChannelFilter,
            deskFilter = deskChannelFilter,
            currentUserId = context.currentUser?.userId
        )
        val obj = when (val response = context.commandRouter.sendRequestSync(request)) {
            is Response2.Success -> response.value.asJsonObject
            is Response2.Failure -> throw response.e
        }
        token = obj.getStringOrDefault("next", "")
        hasNext = token.isNotEmpty()
        return obj.getJsonObjectListOrDefault("channels", emptyList()).map {
            if (useCache) channelManager.upsertChannelObject(ChannelType.GROUP, it)
            else channelManager.createChannelInstance(ChannelType.GROUP, it) as GroupChannel
        }
    }

    override fun toString(): String = "GroupChannelListQuery(token='$token', hasNext=$hasNext, params=${params.toJson()})"
}

/** The change-log filters of a channel list query: its custom types, empty, frozen and notification flags. */
internal fun app.channel.query2.GroupChannelChangeLogsParams.factory.from(query: GroupChannelListQuery): app.channel.query2.GroupChannelChangeLogsParams =
    app.channel.query2.GroupChannelChangeLogsParams().also {
        it.customTypes = query.customTypesFilter
        it.isIncludeEmpty = query.includeEmpty
        it.isIncludeFrozen = query.includeFrozen
        it.isIncludeChatNotification = query.includeChatNotification
    }
