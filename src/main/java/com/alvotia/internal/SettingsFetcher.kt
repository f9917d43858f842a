package com.alvotia.internal

/**
 * The USB debugging collector of SdkBootstrap's request list: reports the global adb_enabled
 * setting (null when unset or unreadable).
 */
internal class SettingsFetcher(private val settings: SettingsReader) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val adbEnabled = settings.getGlobalSetting("adb_enabled")
            NamedCallback(name, adbEnabled) { it.adbEnabled = adbEnabled }
        })
    }
}
