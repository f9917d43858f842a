package app.sdk.types

/**
 * One SDK module's name, platform and version, as sent in the SDK info query; extensions are keyed
 * by their module.
 */
data class SdkInfo(
    val sdkModule: SdkModule,
    val platform: Platform,
    val version: String,
) {
    val key: SdkModule
        get() = sdkModule

    // A version is numbers separated by dots (e.g. 4.32.4), optionally followed by a suffix.
    fun isValid(): Boolean = VERSION.matches(version)

    override fun toString(): String = "${sdkModule.value}/${platform.value}/$version"

    private companion object {
        val VERSION = Regex("\\d+(\\.\\d+)*(-[0-9A-Za-z.]+)?")
    }
}
