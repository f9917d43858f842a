package com.alvotia.internal

/**
 * The APK path collector of SdkBootstrap's request list: reports the installed APK's path and the
 * path its open file descriptor resolves to (ApkInfo).
 */
internal class ProbeTask(private val apkInfo: ApkInfo) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val paths = ApkInfo.getApkInfo()
            NamedCallback(name, paths) { it.apkPathInfo = paths }
        })
    }
}
