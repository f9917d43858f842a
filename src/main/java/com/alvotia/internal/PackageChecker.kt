package com.alvotia.internal

import android.content.Context
import android.content.pm.ApkChecksum
import android.content.pm.PackageManager
import android.content.pm.Signature

internal class PackageChecker(
    context: Context,
    flags: FeatureFlags,
    private val featureGate: ConfigGate
) {
    companion object {
        val cacheKey = ConfigKeys.packageCheckerKey.value
        private fun deliverChecksum(callback: StringCallback, checksums: List<ApkChecksum>) {
            val base64 = checksums
                .firstOrNull { it.type == 1 }
                ?.value
                ?.let { bytes -> Base64Codec.encodeToString(2, bytes) }

            callback.onResult(base64)
        }
    }

    val packageName = context.packageName
    val packageManager = context.packageManager
    val strictMode = flags.isCached

    private val packageInfoMapper = PackageInfoMapper()
    private val installSourceMapper = InstallSourceReader()

    var cachedSignature: Signature? = null
    var cachedInstaller: InstallerDetails? = null
    var cachedAppInfo: ServiceConfig? = null

    fun isNormalPermission(permission: String): Boolean? {
        return runCatching {
            val info = packageManager.getPermissionInfo(permission, 128)
            if (SdkVersions.isSdkAtLeast(28)) {
                info.protection == 1
            } else {
                (info.protectionLevel and 15) == 1
            }
        }.getOrElse { null }
    }

    // Reads this app's package info once and caches it
    @Synchronized
    fun getAppInfo(): ServiceConfig? {
        return runCatching {
            if (cachedAppInfo == null) {
                val labelGateKey = AsyncFlags.instance

                val pflags = ReadBufferConfig.level or 0x1080
                val forceLabel = featureGate.isAllowed(labelGateKey)

                cachedAppInfo = if (!(packageName == this.packageName || strictMode)) null else {
                    val packageInfo = PackageManagerCompat.getPackageInfoCompat(packageManager, packageName, pflags)

                    val label = if (!forceLabel || packageInfo == null) {
                        null
                    } else {
                        runCatching {
                            packageInfo.applicationInfo?.let {
                                packageManager.getApplicationLabel(it).toString()
                            }
                        }.getOrNull()
                    }

                    with(packageInfoMapper) {
                        packageInfo?.let { PackageInfoMapper.fromPackageInfo(it, label) }
                    }
                }
            }
            cachedAppInfo
        }.getOrNull()
    }

    // Installer info via InstallSourceInfo (API 30+)
    private fun apiInstaller(pkg: String): InstallerDetails {
        val sourceInfo = packageManager.getInstallSourceInfo(pkg)

        return InstallSourceReader.readInstallSource(sourceInfo)
    }

    @Suppress("DEPRECATION")
    private fun legacyInstaller(pkg: String): InstallerDetails {
        val installerPkg = packageManager.getInstallerPackageName(pkg)

        return InstallerDetails(null, installerPkg, null, null)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getInstallSource(packageName: String): InstallerDetails {
        return if (SdkVersions.isSdkAtLeast(30)) {
            apiInstaller(packageName)
        } else {
            legacyInstaller(packageName)
        }
    }

    // Checks whether this app is signed with the given certificate (API 28+)
    fun hasSigningCertificate(signingInfo: ByteArray): Boolean? {
        return if (SdkVersions.isSdkAtLeast(28)) {
            runCatching {
                packageManager.hasSigningCertificate(
                    packageName,
                    signingInfo,
                    0
                )
            }.getOrNull()
        } else {
            null
        }
    }

    // Checks whether the device has the given system feature
    fun hasSystemFeature(privilegedThreshold: String): Boolean? {
        return runCatching {
            packageManager.hasSystemFeature(privilegedThreshold)
        }.getOrNull()
    }

    // Requests this APK's checksums (API 31+) and passes the result to the callback
    fun requestChecksums(callback: StringCallback) {
        runCatching {
            if (SdkVersions.isSdkAtLeast(31)) {
                packageManager.requestChecksums(
                    packageName,
                    false,
                    1,

                    PackageManager.TRUST_NONE
                ) { checksums ->
                    deliverChecksum(callback, checksums)
                }
            } else {
                callback.onResult(null)
            }
        }.onFailure {
            callback.onResult(null)
        }
    }
}
