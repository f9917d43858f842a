// Stand-in for the chat SDK's public user (the SDK is not served; src/main/java holds its internals, which
// hand users around under this name): the members its compiled callers use.
package com.sendbird.android.user

import app.auth2.AppContext
import app.cache4.HashUtils
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.google.gson.JsonParser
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
        readProfile(apiData)
    }

    // The session key of the login that gave this user (the login answer's "key"), when it gave one.
    internal var sessionKey: String? = null
        private set

    // The chat side's event payloads build a user from their JSON (user_id) with the chat session.
    internal constructor(context: SessionState, apiData: JsonObject) : this(apiData.get("user_id")?.asString.orEmpty()) {
        readProfile(apiData)
    }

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
        nickname = user.nickname
        plainProfileUrl = user.plainProfileUrl
        requireAuth = user.requireAuth
    }

    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User($userId)"

    class UserAdapter : UserJsonAdapter<User>(::User)

    // The profile that the chat payloads give with the id (the keys ReactedUserInfo reads too), and the user's
    // form in the local cache (its columns and serialized JSON).
    /** The user's shown name; empty when none is given. */
    var nickname: String = ""
        internal set

    /** The url of the user's profile image as given (without any auth); empty when none is given. */
    var plainProfileUrl: String = ""
        internal set

    /** Whether the profile image needs the session's auth. */
    var requireAuth: Boolean = false
        internal set

    internal fun readProfile(obj: JsonObject) {
        obj.getStringOrNull("nickname")?.let { nickname = it }
        obj.getStringOrNull("profile_url")?.let { plainProfileUrl = it }
        obj.getBooleanOrNull("require_auth_for_profile_image")?.let { requireAuth = it }
    }

    /** A hash of the user's cached values; the cache skips a row whose hash is unchanged. */
    val hash: Int get() = HashUtils.hashAll(userId, nickname, plainProfileUrl, requireAuth)

    /** The user as the local cache stores it: its JSON as bytes. */
    fun toBinary(): ByteArray = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", plainProfileUrl)
        addProperty("require_auth_for_profile_image", requireAuth)
    }.toString().toByteArray()

    companion object {
        /** A user rebuilt from bytes toBinary() wrote; null when they hold no user. */
        fun deserialize(data: ByteArray?): User? {
            val obj = data?.let { runCatching { JsonParser.parseString(String(it)).asJsonObject }.getOrNull() } ?: return null
            val userId = obj.getStringOrNull("user_id") ?: return null
            return User(userId).also { it.readProfile(obj) }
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
