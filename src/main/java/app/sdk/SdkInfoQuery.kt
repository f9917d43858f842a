/*
 * Builds a query string that describes the SDK modules, platform and OS version. mainSdkInfo is
 * fixed at construction, while extensionSdkInfos and extraParams are public mutable maps that
 * callers fill before calling toQueryString, which reads them again on each call.
 */
package app.sdk

import app.device.DeviceInfo
import app.sdk.types.Platform
import app.sdk.types.SdkInfo
import app.sdk.types.SdkModule

class SdkInfoQuery(
    val mainSdkInfo: SdkInfo,
) {
    private val osPlatform = "android"

    private val authSdkInfo = SdkInfo(
        sdkModule = SdkModule.AUTH,
        platform = Platform.ANDROID,
        version = DeviceInfo.sdkVersion(),
    )

    /**
     * Keyed by module, so a second entry for the same module replaces the first.
     */
    val extensionSdkInfos = mutableMapOf<SdkModule, SdkInfo>()

    val extraParams = mutableMapOf<String, String>()

    /**
     * Pairs appear as main SDK, platform, OS version, optional extensions, auth SDK, then extra
     * params, joined as "key=value" with "&"; values are inserted as given, without URL encoding.
     */
    fun toQueryString() = buildList {
        add("main_sdk_info" to mainSdkInfo.toString())
        add("device_os_platform" to osPlatform)
        add("os_version" to DeviceInfo.osVersion())

        // When the map is empty the key is left out entirely rather than sent with an empty value.
        if (extensionSdkInfos.isNotEmpty()) {
            add("extension_sdk_info" to extensionSdkInfos.values.joinToString(
                separator = ",",
                transform = SdkInfoFormatter)
            )
        }

        add("auth_sdk_info" to authSdkInfo.toString())

        addAll(extraParams.toList())
    }.joinToString(separator = "&", transform = ParamFormatter)

    private object SdkInfoFormatter : Function1<SdkInfo, CharSequence> {
        override fun invoke(it: SdkInfo) = it.toString()
    }

    private object ParamFormatter : Function1<Pair<String, String>, CharSequence> {
        override fun invoke(it: Pair<String, String>) = "${it.first}=${it.second}"
    }
}
