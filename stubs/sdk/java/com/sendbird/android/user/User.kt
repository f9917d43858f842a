// Stand-in for the chat SDK's public user (the SDK is not served; the tree holds its internals, which hand
// users around under this name): the members its compiled callers use.
package com.sendbird.android.user

import app.auth2.AppContext
import session.SessionState
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** A chat user, known by the id; two users with one id are the same user. */
open class User(val userId: String) {
    // The SDK's login answer and user payloads build a user from their JSON (user_id).
    internal constructor(context: AppContext, apiData: JsonObject) : this(apiData.get("user_id")?.asString.orEmpty()) {
        sessionKey = apiData.get("key")?.takeUnless { it.isJsonNull }?.asString
    }

    // The session key of the login that gave this user (the login answer's "key"), when it gave one.
    internal var sessionKey: String? = null
        private set

    // The chat side's event payloads build a user from their JSON (user_id) with the chat session.
    internal constructor(context: SessionState, apiData: JsonObject) : this(apiData.get("user_id")?.asString.orEmpty())

    // The chat side's copy of the auth session's user: a new user with its id and session key.
    internal constructor(user: User) : this(user.userId) {
        sessionKey = user.sessionKey
        nickname = user.nickname
        plainProfileUrl = user.plainProfileUrl
        requireAuth = user.requireAuth
    }

    // The session's kept user takes the key of the auth session's user.
    internal fun updateFrom(user: User) {
        sessionKey = user.sessionKey
    }

    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User($userId)"

    class UserAdapter : UserJsonAdapter<User>(::User)

    // The chat cache's user columns (sendbird_user_table) and the blob it keeps the user in.
    var nickname: String = ""
    var plainProfileUrl: String = ""
    var requireAuth: Boolean = false

    /** A hash of the cached values; the cache rewrites a row only when it differs. */
    val hash: Int get() = java.util.Objects.hash(userId, nickname, plainProfileUrl, requireAuth)

    /** The user as the cache's serialized_data blob (its JSON's UTF-8 bytes). */
    fun toBinary(): ByteArray = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", plainProfileUrl)
        addProperty("require_auth_for_profile_image", requireAuth)
    }.toString().toByteArray(Charsets.UTF_8)

    companion object {
        /** The user of a serialized_data blob that toBinary wrote; null when the blob is no user. */
        @JvmStatic
        fun deserialize(data: ByteArray?): User? = try {
            val json = com.google.gson.JsonParser.parseString(String(data ?: return null, Charsets.UTF_8)).asJsonObject
            User(json.get("user_id")?.asString ?: return null).apply {
                nickname = json.get("nickname")?.asString.orEmpty()
                plainProfileUrl = json.get("profile_url")?.asString.orEmpty()
                requireAuth = json.get("require_auth_for_profile_image")?.asBoolean ?: false
            }
        } catch (e: RuntimeException) {
            null
        }
    }
}

/** Gson's adapter for a user type (GsonHolder registers one per type): a user is {"user_id": …}. */
abstract class UserJsonAdapter<T : User>(private val create: (String) -> T) : JsonSerializer<T>, JsonDeserializer<T> {
    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply { addProperty("user_id", src.userId) }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T =
        create(json.asJsonObject.get("user_id")?.asString.orEmpty())
}
