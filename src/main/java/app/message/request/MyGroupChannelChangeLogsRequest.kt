/*
 * Builds the request for change logs of the current user's group channels, with the user id
 * formatted into the endpoint path once at construction. getParams resumes from a token or a
 * timestamp and always asks for members, read receipts, delivery receipts and conversations. The
 * empty, frozen, chat notification, desk and AI agent filters come from changeLogsParams.
 * getMultiParams adds custom types only when that list is non-null and non-empty.
 * isExplicitRequest is mutable and read whenever getParams runs, so it must be set before the
 * parameters are built.
 */
package app.message.request

import app.api.ClientType
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2
import app.channel.query2.GroupChannelChangeLogsParams
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.putIf
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode

class MyGroupChannelChangeLogsRequest(
    private val tokenOrTimestamp: Either<String, Long>,
    private val changeLogsParams: GroupChannelChangeLogsParams,
    override val currentUserId: String?,
    private val okHttpType: ClientType,
) : ApiRequest2 {
    private val url: String =
        String.format(
            ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl(),
            if (currentUserId != null) currentUserId!!.urlEncode() else null,
        )
    override val isNotBackSync: Boolean
        get() = okHttpType != ClientType.BACK_SYNC

    var isExplicitRequest: Boolean = true
    override fun getMultiParams(): Map<String, Collection<String>> {
        val result = hashMapOf<String, Collection<String>>()
        with(changeLogsParams) {
            customTypes?.let { result.putIf("custom_types", it) { it.isNotEmpty() } }
        }
        return result
    }

    override fun getParams(): Map<String, String> {
        val result = hashMapOf<String, String>()
        // Same resume rule as the other change log requests: a Left token goes through
        // putIfNotNull, and a Right timestamp becomes change_ts.
        when (tokenOrTimestamp) {
            is Either.Left -> {
                result.putIfNotNull(
                    "token",
                    tokenOrTimestamp.value,
                )
            }

            is Either.Right -> {
                result["change_ts"] = tokenOrTimestamp.value.toString()
            }
        }
        result["show_member"] = true.toString()
        result["show_read_receipt"] = true.toString()
        result["show_delivery_receipt"] = true.toString()
        // These filters come from changeLogsParams; the show_ flags above are fixed to true.
        result["show_empty"] = changeLogsParams.isIncludeEmpty.toString()
        result["show_frozen"] = changeLogsParams.isIncludeFrozen.toString()
        result["include_chat_notification"] = changeLogsParams.isIncludeChatNotification.toString()
        result["show_conversation"] = true.toString()
        result["desk_channel_filter"] = changeLogsParams.deskChannelFilter.value
        result["ai_agent_channel_filter"] = changeLogsParams.aiAgentChannelFilter.value
        // Guarded by isExplicitRequest, which defaults to true and can be cleared after
        // construction.
        result.putIf("is_explicit_request", true.toString()) { isExplicitRequest }
        return result
    }

    override fun getUrl(): String = url
    override fun getOkHttpType(): ClientType = okHttpType
}
