/*
 * Turns the constructor's search filters into request parameters for the message search endpoint.
 * getParams fills an insertion-ordered map of single string values and leaves out null or empty
 * optional strings and unset timestamp bounds. getMultiParams carries the repeatable target_fields
 * collection separately.
 */
package search.messages

import com.sendbird.android.auth.internal.utils.putIf
import com.sendbird.android.auth.internal.utils.putIfNotNull
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2
import java.util.LinkedHashMap

class SearchMessagesRequest(
    private val query: String,
    private val channelUrl: String?,
    private val channelCustomType: String?,
    private val targetFields: Collection<String>?,
    private val limit: Int,
    private val before: Any?,
    private val after: Any?,
    private val token: String?,
    private val messageTsFrom: Long,
    private val messageTsTo: Long,
    private val order: String,
    private val reverse: Boolean,
    private val exactMatch: Boolean,
    private val advancedQuery: Boolean,
    currentUserId: String?,
) : ApiRequest2 {
    override val currentUserId: String? = currentUserId
    override fun getUrl(): String = ApiEndpoint.SEARCH_MESSAGES.publicUrl()

    override fun getParams(): Map<String, String> =
        LinkedHashMap<String, String>().apply {
            put("query", query)
            // Empty strings count as absent, so the key is left out rather than sent blank.
            if (!channelUrl.isNullOrEmpty()) put("channel_url", channelUrl)
            if (!channelCustomType.isNullOrEmpty()) put("custom_type", channelCustomType)
            put("limit", limit.toString())
            putIfNotNull("before", before?.toString())
            putIfNotNull("after", after?.toString())
            if (!token.isNullOrEmpty()) put("token", token)
            // Only positive start times are kept, so a value of 0 means no lower bound.
            putIf("message_ts_from", messageTsFrom.toString()) {
                messageTsFrom > 0
            }
            // Long.MAX_VALUE is the open upper bound and is left out.
            putIf("message_ts_to", messageTsTo.toString()) {
                messageTsTo < Long.MAX_VALUE
            }
            // order is sent under sort_field, and the booleans are sent as "true" or "false" text.
            put("sort_field", order)
            put("reverse", reverse.toString())
            put("exact_match", exactMatch.toString())
            put("advanced_query", advancedQuery.toString())
        }

    override fun getMultiParams(): Map<String, Collection<String>> {
        return LinkedHashMap<String, Collection<String>>().apply {
            // A null or empty collection leaves this map empty.
            if (!targetFields.isNullOrEmpty()) put("target_fields", targetFields)
        }
    }
}
