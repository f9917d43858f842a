/*
 * Describes a POST-style channel request that asks the API to issue a session key for
 * currentUserId. The URL is fixed when the object is built, from the session-key endpoint and the
 * encoded user id. Headers carry the app id and, when present, the auth token. The JSON body holds
 * the expiring flag and the service values.
 */
package session.request

import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import app.api.request.ChannelRequest
import com.sendbird.android.auth.internal.utils.toJsonArray
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * Represents a request for issuing a session key for the current user.
 */
class SessionTokenRequest(
    private val appId: String,
    private val authToken: String?,
    private val services: List<ChatChannelKind>,
    val expiringSession: Boolean,
    override val currentUserId: String,
) : ChannelRequest {
    /**
     * Returns the private retryable flag. Nothing in this class assigns it, so it stays false.
     */
    fun isRetryable(): Boolean {
        return retryable
    }

    /**
     * App-Id is always sent. Access-Token is added only when authToken is neither null nor empty.
     * For example, an authToken of "" yields a map with just App-Id.
     */
    override fun getCustomHeader(): Map<String, Collection<String?>> {
        return mutableMapOf<String, Collection<String?>>().apply {
            put("App-Id", listOf(appId))
            if (!authToken.isNullOrEmpty()) {
                put("Access-Token", listOf(authToken))
            }
        }
    }

    fun isPersistent(): Boolean {
        return persistent
    }

    fun requiresAuth(): Boolean {
        return requiresAuth
    }

    /**
     * The endpoint's public URL serves as a format string, and the URL-encoded user id fills its
     * placeholder. Encoding keeps characters such as spaces or slashes in an id from breaking the
     * path.
     */
    private val url: String = String.format(
        ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl(), this.currentUserId.urlEncode()
    )

    fun userId(): String {
        return currentUserId
    }

    override fun getUrl(): String = url

    override fun toRequestBody(): RequestBody {
        val params = JsonObject().apply {
            addProperty("expiring_session", expiringSession)
            // Each service contributes its value to a JSON array. An empty services list sends an
            // empty array.
            add("services", services.map { it.value }.toJsonArray())
        }

        return params.toRequestBody()
    }

    /**
     * All three flags start false and are only read by the accessor methods above.
     */
    private var requiresAuth = false
    private var retryable = false
    private var persistent = false
}
