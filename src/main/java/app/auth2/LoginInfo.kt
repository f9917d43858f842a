package app.auth2

import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.B
import com.sendbird.android.auth.internal.utils.E
import com.sendbird.android.auth.internal.utils.H
import com.sendbird.android.auth.internal.utils.h
import com.sendbird.android.auth.internal.utils.k
import com.sendbird.android.auth.stat.v_2
import connection.manager.AppConfig
import user.User2

/**
 * Every property is parsed once from json at construction. Data-class equality compares only
 * context and json.
 */
data class LoginInfo(
    val context: AppContext,
    val json: JsonObject,
) {
    val dataConfig = User2(context, json)
    val key = json.H(Param.KEY)
    val ekey = json.H(Param.EKEY)
    val newKey = json.H(Param.NEW_KEY)
    val appConfig = AppConfig(json)
    val appInfo = AppInfo(json)
    /**
     * Defaults to 0 when the field is absent.
     */
    val deviceTokenLastDeletedAt = json.E(
        Param.DEVICE_TOKEN_LAST_DELETED_AT,
        0L
    )
    val services = json
        .k(Param.SERVICES, emptyList())
        .mapNotNull {
            // Unknown service names are dropped instead of failing the parse.
            ChatChannelKind.fromString(it)
        }
    /**
     * An empty map when log_publish_config is absent.
     */
    val statCollectors: Map<String, v_2> =
        json.B(Param.LOG_PUBLISH_CONFIG)?.entrySet()?.associate { (key, value) ->
            val statConfig = v_2(value.h(JsonObject()))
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
