package app.device

import android.os.Build

/**
 * The SDK and device facts the chat SDK's auth layer sends with its requests (SdkInfoQuery).
 */
internal object DeviceInfo {
    // The auth layer ships with the chat SDK, so it reports the chat SDK's version (ChatManager.sdkVersion).
    fun sdkVersion(): String = "4.32.4"

    fun osVersion(): String = Build.VERSION.RELEASE
}
