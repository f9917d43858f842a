package request

import app.api.request.ChannelRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * The login through the chat API (no socket): it asks for the user's session key with the user's
 * auth token; the answer is the login info a LOGI frame gives. It needs no session key of its own.
 */
internal class AuthenticateRequest(
    private val userId: String,
    private val appId: String,
    private val authToken: String?,
    private val secureConnection: Boolean,
    private val useLocalCache: Boolean,
    private val sdkVersion: String,
    private val lastConfigTs: Long,
) : ChannelRequest {
    override val isCurrentUserRequired: Boolean get() = false

    override val currentUserId: String get() = userId

    override fun getUrl(): String = String.format(ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl(), userId.urlEncode())

    override fun isSessionKeyRequired(): Boolean = false

    override fun isRefreshExpiredSession(): Boolean = false

    override fun getCustomHeader(): Map<String, Collection<String?>> = buildMap {
        put("App-Id", listOf(appId))
        if (!authToken.isNullOrEmpty()) put("Access-Token", listOf(authToken))
    }

    override fun toRequestBody(): RequestBody = JsonObject().apply {
        addProperty("secure", secureConnection)
        addProperty("use_local_cache", useLocalCache)
        addProperty("sdk_version", sdkVersion)
        addProperty("config_ts", lastConfigTs)
    }.toRequestBody()
}
