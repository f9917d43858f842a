package com.alvotia.internal

import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * The signing certificate collector of SdkBootstrap's request list: reports the SHA-256 digest of
 * each certificate the app is signed with (hex).
 */
internal class SignatureVerifier(private val holder: PackageCheckerHolder) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    @Suppress("DEPRECATION")
    fun digests(): List<String> {
        val checker = holder.source
        val signatures = if (SdkVersions.isSdkAtLeast(28)) {
            val info = checker.packageManager.getPackageInfo(checker.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            info.signingInfo?.apkContentsSigners
        } else {
            checker.packageManager.getPackageInfo(checker.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        return signatures.orEmpty().map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
    }

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val digests = digests()
            NamedCallback(name, digests) { it.signingCertDigests = digests }
        })
    }
}
