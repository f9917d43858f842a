/*
 * Hashes the first entry of a mapped package's receivers with SHA-1 and Base64-encodes it. It
 * reports the result under a marker key through ReportWriter to the continuation, and lookup or
 * hashing errors give a null hash rather than a failure.
 */
package com.alvotia.internal

import android.util.Base64
import java.security.MessageDigest

internal class AppSignatureCollector(
    private val config: PackageChecker
) : AsyncRequest {
    /**
     * Computed once, on the first getIdentifier call.
     */
    private val identifierValue: String by lazy { EmptySignatureSupplier.invoke() }

    override fun getIdentifier(): String = identifierValue

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        val result = try {
            val signatureHash = try {
                val flags = ReadBufferConfig.level
                val packageInfoEntity = try {
                    // The package is queried only when it is the configured package or strict mode
                    // is on; otherwise the hash is null.
                    if (PACKAGE_NAME == config.packageName || config.strictMode) {
                        PackageManagerCompat.getPackageInfoCompat(config.packageManager, PACKAGE_NAME, flags)?.let {
                            PackageInfoMapper.fromPackageInfo(it, null)
                        }
                    } else null
                } catch (_: Throwable) {
                    null
                }

                // SHA-1 of the first signing certificate, Base64 encoded
                packageInfoEntity?.receivers?.get(0)?.toByteArray()?.let {
                    // An empty receivers list makes get(0) throw, and the surrounding catch turns
                    // that into a null hash.
                    Base64.encodeToString(MessageDigest.getInstance("SHA-1").apply { update(it) }.digest(), Base64.NO_WRAP)
                }
            } catch (_: Throwable) {
                null
            }

            val markerKey = StringTable.markerKey.value

            // A null hash is still reported as success; only an error reading the marker key or
            // building the callback gives Result.failure.
            Result.success(NamedCallback(markerKey, signatureHash, UnitLambdaAdapter(RequestFieldSetter(signatureHash))))
        } catch (e: Throwable) {
            Result.failure(e)
        }

        ReportWriter.writeSerialized(result, continuation)
    }

    companion object {
        private val PACKAGE_NAME = StringTable.packageName.value
    }
}
