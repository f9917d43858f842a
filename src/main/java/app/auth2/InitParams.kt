package app.auth2

import android.content.Context
import app.sdk.types.SdkInfo
import config.ExtraConfig

/**
 * The auth layer's init settings, built by the chat SDK's InitParams.toSdkConfig: caching and the DNS
 * fallback are the session's local-caching and custom flags.
 */
data class InitParams(
    val context: Context,
    val appId: String,
    val appVersion: String?,
    val localCaching: Boolean,
    val customFlag: Boolean,
    val sdkInfo: SdkInfo,
    val options: ExtraConfig,
)
