package com.alvotia.internal

/**
 * The session id collector of SdkBootstrap's request list: reports the session id, which ResetStateAction
 * writes into the bundle; none until one is set.
 */
internal class SessionIdTask : AsyncRequest {
    private val identifierValue: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = identifierValue

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.launchCallback(NamedCallback(identifierValue, sessionId) { ResetStateAction(it) })
    }

    companion object {
        @Volatile
        @JvmField
        var sessionId: String? = null
    }
}
