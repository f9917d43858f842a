package chat.pushpreference

import endpoint.ApiEndpoint
import chat.request.ApiRequest3
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.y_2
import com.sendbird.android.channel.p0_2
import okhttp3.RequestBody

internal class UserPushPreferenceRequest(
    channelUrl: String,
    private val pushTriggerOption: p0_2.b_2,
    override val currentUserId: String?
) : ApiRequest3 {
    /**
     * Fills the endpoint template with the user id first and the channel URL second, each passed
     * through y_2.e.
     */
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL.publicUrl(),
        currentUserId?.let { y_2.e(it) },
        y_2.e(channelUrl)
    )

    /**
     * The body holds only push_trigger_option, set from the option's value.
     */
    override fun buildBody(): RequestBody {
        return p_2.k(JsonObject().also { jsonObject ->
            jsonObject.addProperty("push_trigger_option", pushTriggerOption.value)
        })
    }
}
