package websocket

import app.auth2.AppContext
import app.device.DeviceInfo
import app.sdk.types.SdkModule
import chatcache.AppLifecyclePrefs

/**
 * What a socket connect tells the server besides the app and SDK: the app's version, the SDK
 * modules in use, the user (none when reconnecting with a session key), whether the app is in the
 * foreground, the local cache and the app config the client last received. A null value is not sent.
 */
internal class ConnectionParams(context: AppContext, userId: String?) {
    private val extensions = context.sdkInfoQuery().extensionSdkInfos

    val appVersions: String? = context.appVersion()
    val userAgent: String = context.userAgent

    // The login's extra data the app info reads (AppInfo).
    val includeExtraData: String = "application_attributes"
    val sdkUserAgents: String? = extensions.values.takeIf { it.isNotEmpty() }?.joinToString(",")
    val userIds: String? = userId
    val active: Int = if (context.isActive()) 1 else 0

    val expiringSession: Boolean? = context.isExpiringSession().takeIf { it }
    val useLocalCache: Boolean? = context.useLocalCache().takeIf { it }
    val uikitConfig: Boolean = SdkModule.UIKIT_CHAT in extensions || SdkModule.UIKIT_COMPOSE_CHAT in extensions
    val configTimestamp: Long = AppLifecyclePrefs.getLong("KEY_CURRENT_APP_CONFIG_TS") ?: 0L

    override fun toString(): String =
        "ConnectionParams(userId=$userIds, active=$active, useLocalCache=$useLocalCache, configTimestamp=$configTimestamp)"

    companion object {
        fun sdkVersion(): String = DeviceInfo.sdkVersion()
    }
}
