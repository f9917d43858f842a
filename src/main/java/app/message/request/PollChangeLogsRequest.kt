/*
 * Builds the request for a channel's poll change logs, picking the open- or group-channel endpoint
 * at construction. The parameters carry a token or a timestamp to resume from, plus a page size.
 */
package app.message.request

import endpoint.ApiEndpoint
import app.api.request.ApiRequest2
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode

class PollChangeLogsRequest(isOpenChannel: Boolean, channelUrl: String, private val tokenOrTimestamp: Either<String, Long>, private val limit: Int = 100) : ApiRequest2 {

    private val url = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_POLLS_CHANGELOG.publicUrl(),
            channelUrl.urlEncode()
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_POLLS_CHANGELOG.publicUrl(),
            channelUrl.urlEncode()
        )
    }

    override val isCurrentUserRequired: Boolean = false

    override fun getParams(): Map<String, String> {
        val result = hashMapOf<String, String>()
        // A Left token goes through putIfNotNull, and a Right timestamp is sent as change_ts.
        when (tokenOrTimestamp) {
            is Either.Left ->
                result.putIfNotNull("token", tokenOrTimestamp.value)

            is Either.Right ->
                result["change_ts"] = tokenOrTimestamp.value.toString()
        }
        // limit defaults to 100 and is sent exactly as given, with no clamping of zero or negative
        // values.
        result["limit"] = limit.toString()
        return result
    }

    override fun getUrl(): String = url
}
