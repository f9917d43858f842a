package com.garsatia.core.util.security

import android.content.Context

// The device-fingerprint SDK's security types: the interfaces that RootChecker2 and
// DeviceIntegrityChecker implement, the native bridge they call and the lists of root indicators
// they check.

/** Tells whether the device is rooted; the native check only when asked. */
interface RootChecker {
    fun isDeviceRooted(useNative: Boolean): Boolean
}

/** The device's integrity checks reported with a fingerprint. */
interface DeviceSecurityCheck {
    fun isSupported(): Boolean

    fun hookingDetected(): Boolean

    fun isDebuggerConnected(): Boolean

    fun isTrustedInstallSource(context: Context): Boolean?

    fun isProbablyEmulator(): Boolean

    fun getInstallSourceName(context: Context): String

    fun getDefaultInputMethod(context: Context): String?

    fun hasMultipleUsers(): Boolean

    fun isDeviceSecure(context: Context): Boolean?

    fun isCodeIntact(context: Context): Boolean
}

/** The native side of the root check: loaded or not, configured, then asked about su paths. */
interface NativeRootBridge {
    val isLoaded: Boolean

    fun configure(logging: Boolean)

    fun nativeCheck(paths: Array<String>): Boolean
}

/** Hands the native bridge over when the root check first needs it. */
fun interface NativeRootChecker {
    fun get(): NativeRootBridge
}

/**
 * The native root check. This build ships no native root-check library, so it is not loaded and
 * the check answers false (RootChecker2 then relies on its other checks).
 */
class RootCheckerNative : NativeRootBridge {
    override val isLoaded: Boolean = false

    private var logging = false

    override fun configure(logging: Boolean) {
        this.logging = logging
    }

    override fun nativeCheck(paths: Array<String>): Boolean = false
}

/** The packages, properties, mount points and directories that mark a rooted device. */
object RootIndicators {
    fun rootManagementPackages(): List<String> = listOf(
        "com.noshufou.android.su",
        "com.noshufou.android.su.elite",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser",
        "com.yellowes.su",
        "com.topjohnwu.magisk",
        "com.kingroot.kinguser",
        "com.kingo.root",
        "com.smedialink.oneclickroot",
        "com.zhiqupk.root.global",
        "com.alephzain.framaroot",
    )

    fun dangerousPackages(): List<String> = listOf(
        "com.koushikdutta.rommanager",
        "com.koushikdutta.rommanager.license",
        "com.dimonvideo.luckypatcher",
        "com.chelpus.lackypatch",
        "com.ramdroid.appquarantine",
        "com.ramdroid.appquarantinepro",
        "de.robv.android.xposed.installer",
        "com.saurik.substrate",
    )

    fun dangerousProperties(): List<Pair<String, String>> = listOf(
        "ro.debuggable" to "[1]",
        "ro.secure" to "[0]",
    )

    fun suspiciousMountPoints(): List<String> = listOf(
        "/system",
        "/system/bin",
        "/system/sbin",
        "/system/xbin",
        "/vendor/bin",
        "/sbin",
        "/etc",
    )

    fun pathDirectories(): List<String> = listOf(
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/cache/",
        "/data/",
        "/dev/",
    )
}
