/*
 * Parses a login response JSON into the user, keys, configs and service list it holds. Every
 * property is computed once at construction from the same json, so the object is a fixed snapshot.
 * As a data class, its equality uses only context and json.
 */
package app.auth2

import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.asJsonObjectOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.auth.stat.StatConfig
import com.sendbird.android.user.User
import connection.manager.AppConfig

internal data class LoginInfo(
    val context: AppContext,
    val json: JsonObject,
) {
    val dataConfig = User(context, json)
    val key = json.getStringOrNull(Param.KEY)
    val ekey = json.getStringOrNull(Param.EKEY)
    val newKey = json.getStringOrNull(Param.NEW_KEY)
    val appConfig = AppConfig(json)
    val appInfo = AppInfo(json)
    /**
     * A missing timestamp becomes 0.
     */
    val deviceTokenLastDeletedAt = json.getLongOrDefault(
        Param.DEVICE_TOKEN_LAST_DELETED_AT,
        0L
    )
    /**
     * An absent list gives an empty result, and any value findByValue maps to null is dropped.
     */
    val services = (json
        .getStringListOrNull(Param.SERVICES) ?: emptyList())
        .mapNotNull {
            ChatChannelKind.findByValue(it)
        }
    /**
     * Makes one StatConfig per key of log_publish_config. A value that is not an object is parsed
     * from an empty JsonObject, and a missing config gives an empty map.
     */
    val statCollectors: Map<String, StatConfig> =
        json.getJsonObjectOrNull(Param.LOG_PUBLISH_CONFIG)?.entrySet()?.associate { (key, value) ->
            val statConfig = StatConfig(value.asJsonObjectOrDefault(JsonObject()))
            key to statConfig
        } ?: emptyMap()

    object Param {
        const val KEY = "key"
        const val EKEY = "ekey"
        const val NEW_KEY = "new_key"
        const val DEVICE_TOKEN_LAST_DELETED_AT = "device_token_last_deleted_at"
        const val SERVICES = "services"
        const val LOG_PUBLISH_CONFIG = "log_publish_config"
    }
}
