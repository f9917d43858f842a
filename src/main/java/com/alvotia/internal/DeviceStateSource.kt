package com.alvotia.internal

/**
 * The process state collector of SdkBootstrap's request list: reports the tag of the state that
 * LevelSelector picks from the process importance (foreground, or the tracked lifecycle state).
 */
internal class DeviceStateSource(private val levelSelector: LevelSelector) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val state = levelSelector.selectLevel()?.tag
            NamedCallback(name, state) { it.processState = state }
        })
    }
}
