package com.garsatia.core.util.security

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.UserManager
import android.provider.Settings
import com.garsatia.core.util.logging.Logger2
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Class which checks that the code hasn't been tampered with, if the
 * package was installed from an official store and if the device is rooted.
 *
 * @param [preferences] to store SharedPreferences in.
 */
internal class DeviceIntegrityChecker(
    private val rootChecker: RootChecker,
    private val preferences: SharedPreferences
) : DeviceSecurityCheck {

    companion object {
        private val tag = DeviceIntegrityChecker::class.java.canonicalName ?: DeviceIntegrityChecker::class.java.simpleName
    }

    /**
     * [DeviceIntegrityChecker] performs checks when called on the following:
     * 1. Method to verify or check if SDK is tampered.
     * 2. Uses various ways to verify that the device was rooted.
     * 3. This class even checks if an emulator was used.
     */
    override fun isSupported() = true

    /**
     * Checks for modifications in the app's code using checksum comparison.
     *
     * @param [context] The application context.
     * @return `true` if the stored checksums differ, otherwise whether the app was
     * installed from an untrusted source; `true` if the check fails.
     */
    private fun isCodeTampered(context: Context): Boolean {
        // Any exception here, such as an unreadable APK or missing package info, is caught below
        // and reported as tampered (`true`).
        try {
            val file = ZipFile(context.packageCodePath)
            val lastUpdateTime = getLastUpdateTime(context)

            // Only entries whose names start with "classes" (the dex files) feed both sums, so
            // changes to resources or assets affect neither value.
            val crc = sumEntryCrc(file)
            val fileSize = sumEntrySizes(file)

            // Absent keys read as 0, which never equals a real install's update time, so the first
            // run takes the else branch and records the baseline.
            val storedCrc = preferences.getLong("crc", 0)
            val storedPackageSize = preferences.getLong("package size", 0)
            val storedLastUpdateTime = preferences.getLong("last update", 0)

            // Stored sums are compared only while the update time is unchanged. An app update
            // changes the dex legitimately, so the baseline is re-recorded instead.
            if (lastUpdateTime == storedLastUpdateTime) {
                if(crc != storedCrc) {
                    return true
                }

                if(fileSize != storedPackageSize) {
                    return true
                }

            } else {
                val editor = preferences.edit()

                editor.putLong("crc", crc)
                editor.putLong("package size", fileSize)
                editor.putLong("last update", lastUpdateTime)

                // apply() makes the values visible to this preferences object at once and writes
                // them to disk later.
                editor.apply()
            }

            // Reached when both sums match or were just re-recorded; the result then depends only
            // on the install source, and only an untrusted source counts as tampered.
            return when(isInstalledFromTrustedStore(context)) {
                true  -> false
                false -> true
            }

        } catch (e: Exception) {
            Logger2.instance.log(tag, "Code Integrity check threw an error: ${e.message}")

            return true
        }
    }

    /**
     * Checks if the application was installed from a trusted store.
     *
     * @param [context] The application context.
     * @return `true` if the application was installed from a trusted store, `false` otherwise.
     */
    private fun isInstalledFromTrustedStore(context: Context): Boolean {
        val source = getInstallerPackageName2(context)

        // A null installer and any package not listed here fall to else.
        return when (source) {
            "com.android.vending"             -> true
            "com.sec.android.app.samsungapps" -> true
            "com.amazon.venezia"              -> true
            "com.huawei.appmarket"            -> true
            else                              -> false
        }
    }

    /**
     * Retrieves the package name of the application's installer.
     *
     * @param [context] The application context.
     * @return The package name of the installer if available, otherwise null.
     */
    private fun getInstallerPackageName2(context: Context): String? {
        // getInstallSourceInfo exists only from API 30 (R); older versions use
        // getInstallerPackageName.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            // Kotlin's toString() turns a null installer into the text "null", which matches no
            // listed store.
            context.packageManager.getInstallerPackageName(context.packageName).toString()
        }
    }

    /**
     * Retrieves the last update time of the application.
     *
     * @param [context] The application context.
     * @return The last update time of the application in milliseconds since January 1, 1970.
     */
    @Suppress("DEPRECATION")
    private fun getLastUpdateTime(context: Context): Long {
        // The PackageInfoFlags overload exists only from API 33 (TIRAMISU), where the Int overload
        // is deprecated; hence the suppression.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0)).lastUpdateTime
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        }
    }

    /**
     * Method to verify or check if SDK is tampered.
     *
     * @return `true` if some code is being hooked in-memory.
     */
    override fun hookingDetected(): Boolean {
        // get stack trace
        val stackTrace = try {
            // Throwing and catching captures the current call stack, so the loop below sees every
            // frame that led into this method.
            throw Exception("Verifying use of hookup tools")
        } catch (flag: Exception) {
            flag.stackTrace
        }

        // Should be 1, will have a count of 2 if substrate is in the stack trace
        var zygoteInitCallCount = 0

        // method calls expected in the stack trace when hooking detected
        var substrateActiveFlag = false
        var ms2Flag = false
        var mainFlag = false
        var handleHookedMethodFlag = false

        // go through all the elements in stack trace
        for (element in stackTrace) {
            // check if substrate is running
            val className = element.className
            // The flag is set when the count reaches exactly 2; further ZygoteInit frames leave it
            // unchanged.
            if (className == "com.android.internal.os.ZygoteInit") {
                zygoteInitCallCount++
                if (zygoteInitCallCount == 2) {
                    substrateActiveFlag = true
                    Logger2.instance.log("HookDetection", "Substrate is active on the device.")
                }
            }

            // check a method on the stack trace has been hooked using substrate
            if (className == "com.saurik.substrate.MS\$2") {
                val methodName = element.methodName
                if (methodName == "invoked") {
                    ms2Flag = true
                    Logger2.instance.log(
                        "HookDetection",
                        "A method on the stack trace has been hooked using " +
                                "Substrate."
                    )
                }
            }

            // check a method on the stack trace has been hooked using Xposed
            val xposedCheckPackage = element.className
            if (xposedCheckPackage == "de.robv.android.xposed.XposedBridge") {
                val xposedCheckPackageMethod = element.methodName
                when (xposedCheckPackageMethod) {
                    "main" -> {
                        mainFlag = true
                        Logger2.instance.log(
                            "HookDetection",
                            "A method on the stack trace has been hooked using " +
                                    "Xposed."
                        )
                    }
                    "handleHookedMethod" -> {
                        handleHookedMethodFlag = true
                        Logger2.instance.log(
                            "HookDetection",
                            "A method on the stack trace has been hooked using " +
                                    "Xposed."
                        )
                    }
                }
            }
        }

        // Any single indicator is enough to report hooking.
        return substrateActiveFlag || ms2Flag || mainFlag || handleHookedMethodFlag
    }

    /**
     * Checks if the Debugger is connected.
     *
     * @return `true` if connected, `false` otherwise.
     */
    override fun isDebuggerConnected() = Debug.isDebuggerConnected()

    /**
     * Verifies if the application was installed from a trusted store.
     *
     * @param [context] The application context.
     * @return the root checker's result for the install source, or `null` if the check failed.
     */
    override fun isTrustedInstallSource(context: Context): Boolean? {
        return try {
            val success = isInstalledFromTrustedStore(context)

            // The install-source result is passed to rootChecker, and its answer is returned
            // unchanged.
            val trusted = rootChecker.isDeviceRooted(success)

            trusted

        } catch (e: Exception) {
            Logger2.instance.log(tag, e.toString())

            // null means the check could not run, which is distinct from false.
            null
        }
    }

    /**
     * Determines if the application is running on an emulator.
     *
     * @return `true` if running on an emulator, `false` otherwise.
     */
    override fun isProbablyEmulator(): Boolean {
        // Evaluation short-circuits, so later checks run only while earlier ones return false.
        // Only the combined result is logged.
        val emulate = isEmulatorFingerprint()   ||
                isEmulatorModel()         ||
                isEmulatorManufacturer()  ||
                isEmulatorBuild()

        Logger2.instance.log(tag, "isProbablyEmulator = $emulate")

        return emulate
    }

    /**
     * Checks if the application is running on an emulator by fingerprint.
     *
     * @return `true` if the fingerprint matches known emulator fingerprints, `false` otherwise.
     */
    @Suppress("RedundantIf")
    private fun isEmulatorFingerprint(): Boolean = if (Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.FINGERPRINT.contains("emulator")
        || Build.FINGERPRINT.contains("sdk_gphone")) {
        true
    } else {
        false
    }

    /**
     * Checks if the application is running on an emulator by model.
     *
     * @return `true` if the model matches known emulator models, `false` otherwise.
     */
    @Suppress("RedundantIf")
    private fun isEmulatorModel(): Boolean = if (Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("sdk_gphone")
        || Build.MODEL.contains("Emulator", ignoreCase = true)
        || Build.MODEL.contains("Android SDK built for x86", ignoreCase = true) ||
        Build.MODEL.contains("sdk_phone_armv7")) {
        true
    } else {
        false
    }

    /**
     * Checks if the application is running on an emulator by manufacturer.
     *
     * @return `true` if the manufacturer matches known emulator manufacturers, `false` otherwise.
     */
    @Suppress("RedundantIf")
    private fun isEmulatorManufacturer(): Boolean = if (Build.MANUFACTURER.contains("Genymotion", ignoreCase = true)
        || Build.MANUFACTURER.contains("Genymobile", ignoreCase = true)
        || Build.MANUFACTURER.contains("BlueStacks", ignoreCase = true)
        || Build.MANUFACTURER.contains("Andy", ignoreCase = true)
        || Build.MANUFACTURER.contains("YouWave", ignoreCase = true)) {
        true
    } else {
        false
    }

    /**
     * Checks if the application is running on an emulator by build details.
     *
     * @return `true` if the build details match known emulator indicators, `false` otherwise.
     */
    @Suppress("RedundantIf")
    private fun isEmulatorBuild(): Boolean {
        // && binds tighter than ||, so BRAND and DEVICE must both contain "generic". For PRODUCT,
        // "sdk_x86_64" splits to [sdk, x86, 64] and nothing remains after removal, so it matches.
        // "sdk_google_phone_x86" leaves [phone] and does not match. An empty PRODUCT splits to
        // [""], which is not empty, so it does not match either.
        return if (Build.DISPLAY.contains("sdk_gphone")
            || Build.BOARD == "QC_Reference_Phone"
            || Build.HOST.startsWith("Build")
            || Build.HARDWARE.contains("goldfish")
            || Build.BRAND.contains("generic") && Build.DEVICE.contains("generic")
            || Build.PRODUCT.split("_").toMutableList()
                .apply { removeAll(listOf("sdk", "google", "x86", "64", "vbox86p")) }.isEmpty()
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Gets the name of the installation source of the application.
     *
     * @param [context] The application context.
     * @return The name of the installation source.
     */
    override fun getInstallSourceName(context: Context): String {
        // This uses the same installer lookup and store list as isInstalledFromTrustedStore, so
        // both must change together.
        return when(getInstallerPackageName2(context)) {

            "com.android.vending"             -> "Google Play Store"
            "com.sec.android.app.samsungapps" -> "Samsung Galaxy Store"
            "com.amazon.venezia"              -> "Amazon Appstore"
            "com.huawei.appmarket"            -> "Huawei App Gallery"
            else                              -> "non valid source"
        }
    }

    /**
     * Gets the default input method of the system.
     *
     * @param [context] The application context.
     * @return The name of the default input method or null if not available.
     */
    override fun getDefaultInputMethod(context: Context): String? {
        return try {
            // null covers both an unset setting and any exception.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks if the device supports multiple users.
     *
     * @return `true` if multiple users are supported, `false` otherwise.
     */
    override fun hasMultipleUsers(): Boolean {
        // This reports whether the device supports multiple users, not whether more than one user
        // exists.
        return UserManager.supportsMultipleUsers()
    }

    /**
     * Checks if the device is secure with a password, PIN, or pattern.
     *
     * @param [context] The application context.
     * @return `true` if the device is secure, `false` otherwise.
     */
    override fun isDeviceSecure(context: Context): Boolean? {
        return try {
            // A failed lookup or cast yields null rather than false, so callers can tell "unknown"
            // from "not secure".
            val keyguardManager = context.getSystemService(
                Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardSecure
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Sums the CRC values of entries in a ZipFile.
     *
     * @param [file] The ZipFile to process.
     * @return The sum of the CRC values.
     */
    private fun sumEntryCrc(file: ZipFile): Long {
        // Each sum enumerates the zip on its own, so this method and sumEntrySizes must keep the
        // same name filter to describe the same entries.
        val entries = Collections.list(file.entries())

        val entryList = mutableListOf<ZipEntry>()

        entries.iterator().forEach { zipEntries ->
            if (zipEntries.name.startsWith("classes")) {
                entryList.add(zipEntries)
            }
        }

        // Each CRC-32 is at most 4,294,967,295, so a Long cannot overflow for any realistic entry
        // count. The sum ignores order, so CRCs 10 and 20 give 30 whichever entry holds which.
        var crcSum = 0L

        entryList.iterator().forEach { zipEntries ->
            val size = zipEntries.size

            val yeet = "entry name = $zipEntries, entry size = $size"

            Logger2.instance.log(tag, yeet)

            val crc = zipEntries.crc
            crcSum += crc
        }

        return crcSum
    }

    /**
     * Sums the sizes of entries in a ZipFile.
     *
     * @param [file] The ZipFile to process.
     * @return The sum of the entry sizes.
     */
    private fun sumEntrySizes(file: ZipFile): Long {
        val entries = Collections.list(file.entries())
        val entryList = mutableListOf<ZipEntry>()

        entries.iterator().forEach { zipEntries ->
            if (zipEntries.name.startsWith("classes")) {
                entryList.add(zipEntries)
            }
        }

        var size = 0L
        // These are uncompressed sizes, so recompressing the same dex files leaves the total
        // unchanged.
        entryList.iterator().forEach { entries ->
            size += entries.size

        }
        return size
    }

    /**
     * Checks if the application code has been tampered with.
     *
     * @param [context] The application context.
     * @return `true` if the code is intact, `false` otherwise.
     */
    override fun isCodeIntact(context: Context): Boolean {
        // Inverts isCodeTampered, so an exception during that check makes this return false.
        return !isCodeTampered(context)
    }
}
