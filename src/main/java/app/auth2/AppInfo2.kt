package app.auth2

import app.device.DeviceInfo

/**
 * The SDK's version as one number (4.32.4 gives 43204), which the SDK's stored JSON carries to tell
 * which version wrote it.
 */
internal object AppInfo2 {
    fun getNumVersion(): Int =
        DeviceInfo.sdkVersion().split('.').map { it.toIntOrNull() ?: 0 }.plus(listOf(0, 0, 0))
            .take(3).let { (major, minor, patch) -> major * 10000 + minor * 100 + patch }
}
