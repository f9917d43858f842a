/*
 * Records one reacting user's nickname, profile URL and auth flag, and converts them to and from a
 * JSON object keyed by the user's id. The serializer reads the first entry of such an object and
 * passes it to fromJson. updateFromUser can refresh the nickname and URL from a cached user
 * afterwards.
 */
package app.messageform

import app.cache4.HashUtils
import app.ekey.EKeyProvider
import app.serializer.JsonSerializer
import chat.manager.ChatManager
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.asJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.user.User

class ReactedUserInfo(
    val userId: String,
    private val eKeyProvider: EKeyProvider,
    private var nickname: String = "",
    private var plainProfileImageUrl: String = "",
    private val requireAuth: Boolean = false
) {

    /**
     * The output has the shape {"u1": {"nickname": ..., "profile_url": ...,
     * "require_auth_for_profile_image": ...}}, which is the shape the serializer's fromJson
     * expects.
     */
    fun toJson(): JsonObject {
        val infoString = JsonObject().apply {
            addProperty("nickname", nickname)
            addProperty("profile_url", plainProfileImageUrl)
            addProperty("require_auth_for_profile_image", requireAuth)
        }
        // The user id is the single key wrapping the user's fields.
        return JsonObject().apply {
            add(userId, infoString)
        }
    }

    /**
     * A user with a different id is ignored. Only the nickname and URL are refreshed; requireAuth
     * keeps its original value.
     */
    fun updateFromUser(cachedUser: User) {
        if (userId != cachedUser.userId) return
        if (nickname != cachedUser.nickname) nickname = cachedUser.nickname
        if (plainProfileImageUrl != cachedUser.plainProfileUrl) plainProfileImageUrl = cachedUser.plainProfileUrl
    }

    /**
     * Identity rests on userId alone, so two infos for the same user are equal even when their
     * nicknames differ; hashCode hashes the same single field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReactedUserInfo) return false

        if (userId != other.userId) return false
        return true
    }

    override fun hashCode(): Int {
        return HashUtils.hashAll(userId)
    }

    override fun toString(): String {
        return "ReactedUserInfo(userId='$userId', nickname='$nickname', plainProfileImageUrl='$plainProfileImageUrl', requireAuth=$requireAuth)"
    }

    companion object {
        val serializer = object : JsonSerializer<ReactedUserInfo>() {
            override fun fromJson(jsonObject: JsonObject): ReactedUserInfo? {
                val chatSessionManager = ChatManager.requireChatMain(false)

                // Only the first entry is read, and its key becomes the user id; an empty object
                // yields null.
                val entry = jsonObject.entrySet().firstOrNull() ?: return null
                // The provider captures the chat manager obtained above and reads the session's
                // user id from it each time the provider is called.
                return fromJson(entry.key, entry.value.asJsonObjectOrNull(), EKeyProvider {
                    chatSessionManager.session.userId
                })
            }

            override fun toJson(instance: ReactedUserInfo): JsonObject {
                return instance.toJson()
            }
        }

        /**
         * A null object or missing fields give empty strings and false. For example, "u1" with
         * {"nickname":"Ann"} gives nickname Ann, an empty URL and requireAuth false.
         */
        fun fromJson(userId: String, jsonObject: JsonObject?, eKeyProvider: EKeyProvider): ReactedUserInfo {
            val nickname = jsonObject?.let { it.getStringOrNull("nickname") } ?: ""
            val url = jsonObject?.let { it.getStringOrNull("profile_url") } ?: ""
            val requireAuth = jsonObject?.let { it.getBooleanOrNull("require_auth_for_profile_image") } ?: false
            return ReactedUserInfo(userId, eKeyProvider, nickname, url, requireAuth)
        }
    }
}
