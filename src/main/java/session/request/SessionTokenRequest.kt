package session.request

import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.y_2
import requests.ChannelRequest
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
    private val currentUserId: String,
) : ChannelRequest {
    /**
     * retryable, persistent and requiresAuth are private and never reassigned, so these methods
     * always return false.
     */
    override fun isRetryable(): Boolean {
        return retryable
    }

    override fun headers(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("App-Id", appId)
            // Access-Token is sent only for a non-null, non-empty token; App-Id is always sent.
            if (!authToken.isNullOrEmpty()) {
                put("Access-Token", authToken)
            }
        }
    }

    override fun isPersistent(): Boolean {
        return persistent
    }

    override fun requiresAuth(): Boolean {
        return requiresAuth
    }

    /**
     * Built once at construction from currentUserId, so it does not follow later state.
     */
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl(), y_2.e(this.currentUserId)
    )

    override fun userId(): String {
        return currentUserId
    }

    override fun requestBody(): RequestBody {
        val params = JsonObject().apply {
            q_2.b(this, "expiring_session", true) { expiringSession }
            // Sends each channel kind's value, keeping the order of services.
            q_2.e(this, "services", services.map { it.value })
        }

        return p_2.k(params)
    }

    private var requiresAuth = false
    private var retryable = false
    private var persistent = false
}
