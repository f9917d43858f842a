/*
 * Holds the settings for starting the SDK with one app and context, converts them to the SDK-level
 * config and merges later settings into an existing instance. updateFrom changes only the var
 * settings, while appId, context, useCaching and useDnsFallback stay as first built.
 */
package app.channel.query2

import android.content.Context
import app.auth2.InitParams as SdkConfig
import app.cache3.LocalCacheConfig
import app.log.Logger2
import app.sdk.types.SdkInfo
import app.log.LogLevel
import chatcache.AppLifecyclePrefs
import config.ExtraConfig

data class InitParams
@JvmOverloads
constructor(
    val appId: String,
    val context: Context,
    val useCaching: Boolean,
    var logLevel: LogLevel = LogLevel.WARN,
    var isForeground: Boolean = false,
    var appVersion: String? = null,
    var localCacheConfig: LocalCacheConfig = LocalCacheConfig(),
    val useDnsFallback: Boolean = false
) {
    // Declared in the body, apiHost and extraConfig take no part in the data class equals,
    // hashCode or copy.
    var apiHost: String? = null
    var extraConfig: ExtraConfig = ExtraConfig()

    // Only appId, cache config, extraConfig and DNS fallback must match; log level, foreground
    // state, app version, caching flag and apiHost may differ.
    fun isCompatibleWith(initParams: InitParams): Boolean = appId == initParams.appId &&
        localCacheConfig == initParams.localCacheConfig &&
        extraConfig == initParams.extraConfig &&
        useDnsFallback == initParams.useDnsFallback

    internal fun toSdkConfig(mainSdkInfo: SdkInfo): SdkConfig = SdkConfig(
        context,
        appId,
        appVersion,
        useCaching,
        useDnsFallback,
        mainSdkInfo,
        extraConfig.forSdkConfig()
    )

    fun updateFrom(initParams: InitParams) {
        Logger2.log("updateParams: $initParams, current: $this")
        logLevel = initParams.logLevel
        isForeground = initParams.isForeground
        appVersion = initParams.appVersion
        localCacheConfig = initParams.localCacheConfig.copy()
        extraConfig = initParams.extraConfig
        // A null apiHost leaves the current host unchanged; a non-null one is also stored under
        // KEY_CURRENT_API_HOST in AppLifecyclePrefs.
        initParams.apiHost?.let {
            apiHost = it
            AppLifecyclePrefs.putString("KEY_CURRENT_API_HOST", it)
        }
    }

    override fun toString(): String {
        return "InitParams(appId='$appId', context=$context, useCaching=$useCaching, logLevel=$logLevel, " +
            "isForeground=$isForeground, appVersion=$appVersion, localCacheConfig=$localCacheConfig, " +
            "useDnsFallback=$useDnsFallback, apiHost=$apiHost)"
    }
}
