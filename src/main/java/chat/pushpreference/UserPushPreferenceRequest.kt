/*
 * Describes an API request that sets one user's push trigger option for a single group channel,
 * with a fixed URL and a one-field JSON body.
 */
package chat.pushpreference

import endpoint.ApiEndpoint
import app.api.request.ApiRequest3
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.channel.GroupChannel
import okhttp3.RequestBody

internal class UserPushPreferenceRequest(
    channelUrl: String,
    private val pushTriggerOption: GroupChannel.PushTriggerOption,
    override val currentUserId: String?
) : ApiRequest3 {
    /**
     * Fills the endpoint template with the user id first and the channel URL second, each passed
     * through urlEncode.
     */
    private val url: String = String.format(
        ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL.publicUrl(),
        currentUserId?.let { it.urlEncode() },
        channelUrl.urlEncode()
    )

    /**
     * The URL is formatted once in the constructor, so each call returns the same string.
     */
    override fun getUrl(): String = url

    override fun toRequestBody(): RequestBody {
        // The body has one field, push_trigger_option, carrying the enum's value.
        return JsonObject().also { jsonObject ->
            jsonObject.addProperty("push_trigger_option", pushTriggerOption.value)
        }.toRequestBody()
    }
}
