/*
 * Decides whether the device looks rooted by running several independent probes and reporting true
 * as soon as any one of them fires. The probes look for installed packages, scan PATH directories
 * for files, read `getprop` and `mount` output from child processes, inspect build tags, run
 * `which su`, list running processes and optionally call a native bridge. Each probe catches its
 * own expected failures, logs them and returns false, so a failed probe never counts as root. The
 * lists of names and paths come from RootIndicators.
 */
package com.garsatia.core.util.security

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.garsatia.core.util.FlowExtensions
import com.garsatia.core.util.logging.Logger2
import dagger.Lazy
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Scanner

internal class RootChecker2(
    private val appProvider: Context,
    private var rootCheckerNative: NativeRootChecker
) : RootChecker {
    /**
     * The `||` chain short-circuits, so later probes, including process spawning and the native
     * call, run only while every earlier probe has returned false.
     */
    override fun isDeviceRooted(useNative: Boolean): Boolean =
        (checkPackages(
            packages = RootIndicators.rootManagementPackages(),
            checkMessage = "checking ROOT management application existence",
            detectionMessage = "ROOT management application detected",
            errorMessage = "ROOT management application not found"
        )) ||
                (checkPackages(
                    packages = RootIndicators.dangerousPackages(),
                    checkMessage = "checking ROOT dangerous application existence",
                    detectionMessage = "ROOT dangerous application detected",
                    errorMessage = "ROOT dangerous application not found"
                )) ||
                fileExistsInPath("su") ||
                hasDangerousProperties(RootIndicators.dangerousProperties()) ||
                hasSuspiciousMounts() ||
                hasTestKeysBuild() ||
                hasSuBinary() ||
                checkNativeOrMagisk(isNativeCheckEnabled = useNative) ||
                hasRootProcesses(
                    appProvider
                        .applicationContext
                )

    /**
     * Returns true if any package in the list is installed. It keeps looping after a hit so that
     * every package gets logged.
     */
    @Suppress("LoopWithTooManyJumpStatements", "ReturnCount")
    fun checkPackages(
        packages: List<String>,
        checkMessage: String,
        detectionMessage: String,
        errorMessage: String
    ): Boolean {
        var result = false
        val packageManager = appProvider
            .applicationContext
            .packageManager
            .apply {
                // `apply` runs the loop with the application's PackageManager as receiver. A
                // successful lookup means the package is installed. NameNotFoundException means it
                // is absent. Any other exception escapes to the caller.
                packages.forEach { appPackage ->
                    try {
                        Logger2.log(logTag, "$checkMessage $appPackage")
                        // API 33 and later use the PackageInfoFlags overload; older levels use the
                        // int-flags overload. Both pass no flags.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getPackageInfo(appPackage, PackageManager.PackageInfoFlags.of(0))
                        } else {
                            getPackageInfo(appPackage, 0)
                        }
                        Logger2.log(logTag, "$detectionMessage: $appPackage")
                        result = true
                    } catch (exc: PackageManager.NameNotFoundException) {
                        Logger2.log(logTag, "$errorMessage: $appPackage, more information: ${exc.message}")
                    }
                }
            }

        return result
    }

    /**
     * When disabled, neither the native check nor the Magisk check runs. The Magisk file scan runs
     * only if the native check returns false.
     */
    fun checkNativeOrMagisk(isNativeCheckEnabled: Boolean): Boolean =
        isNativeCheckEnabled && (nativeRootCheck() || checkMagisk())

    fun hasSuspiciousMounts(): Boolean {
        var result = false
        // A failed `mount` command yields null, which skips the loop and gives false.
        runCommandLines("mount")?.forEach { mount ->
            val mountArgs = mount.split(" ")
            if (mountArgs.size < 6) {
                Logger2.log(logTag, "mount directory $mount wrong format")
            } else {
                val mountPoint = mountArgs[2]
                val mountOptions = mountArgs[5].replace("(", "").replace(")", "")
                if (isRwMount(mountPoint, mountOptions)) {
                    result = true
                }
            }
        }

        return result
    }

    /**
     * True only when the path is listed in RootIndicators.suspiciousMountPoints() and one
     * comma-separated option equals "rw", ignoring case.
     */
    private fun isRwMount(mountPath: String, mountMode: String): Boolean {
        var result = false
        if (mountPath in RootIndicators.suspiciousMountPoints()) {
            mountMode.split(",").forEach { mode ->
                if (mode.equals("rw", ignoreCase = true)) {
                    Logger2.log(logTag, "path $mountPath with rw permissions")
                    result = true
                }
            }
        }

        return result
    }

    fun nativeRootCheck(): Boolean {
        val nativeBridge = rootCheckerNative.get()
        return if (!nativeBridge.isLoaded) {
            Logger2.log(logTag, "Native library failed to load, diagnosis of rooting Natively is not possible")
            false
        } else {
            // Candidates are built by plain concatenation, so each directory needs a trailing
            // separator: "/system/bin/" becomes "/system/bin/su".
            val suChecks: ArrayList<String> = arrayListOf()
            RootIndicators
                .pathDirectories()
                .forEach { directory ->
                    suChecks.add("${directory}su")
                }
            try {
                @Suppress("TooGenericExceptionCaught")
                nativeBridge.configure(false)
                val result = nativeBridge.nativeCheck(suChecks.toTypedArray())
                Logger2.log(logTag, "native rooting check = $result")
                return result
            } catch (exception: UnsatisfiedLinkError) {
                Logger2.log(logTag, "Failed to link native lib with message: ${exception.message}")
                return false
            }
        }
    }

    fun checkMagisk(): Boolean =
        fileExistsInPath("magisk")

    fun hasDangerousProperties(properties: List<Pair<String, String>>): Boolean {
        // Turning the list into a map means that if a key appears twice, only the last expected
        // value is checked.
        val dangerousPropertiesMaps = mutableMapOf<String, String>()
        properties.forEach {
            dangerousPropertiesMaps[it.first] = it.second
        }
        var result = false
        // A null map, when reading fails, makes the inner loop do nothing, so the result stays
        // false.
        val propertiesMap = readPropertyMap("getprop")
        dangerousPropertiesMaps.forEach { dangerousProperty ->
            propertiesMap?.forEach { property ->
                if (property.key == dangerousProperty.key &&
                    property.value == dangerousProperty.value
                ) {
                    Logger2.log(logTag, "Dangerous property found: $dangerousProperty")
                    result = true
                }
            }
        }

        return result
    }

    /**
     * Runs the command and parses each output line on ':' into a key and value. Returns null on
     * any exception. The process is destroyed in every case.
     */
    private fun readPropertyMap(command: String): Map<String, String>? {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(command)
            val propertyInput = process?.inputStream
            @Suppress("MagicNumber")
            propertyInput?.let { it ->
                val propertiesList =
                    Scanner(it).use { scanner ->
                        scanner
                            .useDelimiter("\\A")
                            .next()
                    }
                        .split("\n")
                val map: MutableMap<String, String> = mutableMapOf()
                propertiesList.forEach { property ->
                    val (key: String, value: String) = property.split(":").let { pair ->
                        when (pair.size) {
                            2 -> Pair(pair.component1(), pair.component2())
                            else -> Pair(pair.component1(), String())
                        }
                    }
                    map[key] = value
                }
                map
            }
        } catch (exc: Exception) {
            Logger2.log(logTag, "Failed to read system properties: ${exc.message}")
            null
        } finally {
            process?.destroy()
        }
    }

    /**
     * `File(dir, name)` is evaluated before `|| acc`, so every PATH directory is probed and every
     * hit is logged, even after a match.
     */
    fun fileExistsInPath(fileName: String): Boolean =
        RootIndicators
            .pathDirectories()
            .fold(false) { acc, file ->
                val filePath = "$file$fileName"
                File(file, fileName)
                    .exists()
                    .also { exists ->
                        if (exists) {
                            Logger2.log(logTag, "file $filePath detected in PATH")
                        }
                    } || acc
            }

    fun hasRootProcesses(context: Context): Boolean {
        return try {
            // "activity" is the ACTIVITY_SERVICE name. A null process list makes `!!` throw
            // NullPointerException, which the RuntimeException catch turns into false.
            val myActivityManager = context.getSystemService("activity") as ActivityManager
            val runningAppProcesses = myActivityManager.runningAppProcesses
            var r = false
            for (info in runningAppProcesses!!) {
                // Case-sensitive substring match on the process name, so "com.example.superuser.x"
                // also counts.
                if (info.processName.contains("superuser")) {
                    r = true
                } else if (info.processName.contains("supersu")) {
                    r = true
                }
            }

            r
        } catch (exc: RuntimeException) {
            Logger2.log(logTag, "Error checking for root in running services: ${exc.message}")
            false
        }
    }

    fun hasTestKeysBuild(): Boolean =
        with(FlowExtensions) { Build.TAGS?.contains("test-keys", ignoreCase = true).isTrue() }

    /**
     * Runs `which su` without a shell and reports true when the first output line is non-empty.
     * Any exception gives false, and the process is destroyed in finally.
     */
    fun hasSuBinary(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val inp = BufferedReader(InputStreamReader(process.inputStream))
            val line = inp.readLine()
            line.isNotEmpty()
        } catch (e: Exception) {
            Logger2.log(logTag, "Error checking for su binary: ${e.message}")
            false
        } finally {
            process?.destroy()
        }
    }

    /**
     * Returns the command's full output split into lines, or null if exec or reading throws. The
     * inner finally destroys the process even when reading fails.
     */
    private fun runCommandLines(command: String): List<String>? =
        try {
            val process = Runtime.getRuntime().exec(command)
            try {
                val output = process.inputStream
                output?.let {
                    val mounts = Scanner(it).use { scanner -> scanner.useDelimiter("\\A").next() }
                    mounts.split("\n")
                }
            } finally {
                process.destroy()
            }
        } catch (exc: Exception) {
            Logger2.log(logTag, "Failed to read mount directories: ${exc.message}")
            null
        }

    companion object {
        /**
         * `canonicalName` is null for local or anonymous classes, hence the simpleName fallback.
         */
        private val logTag: String = RootChecker2::class.java.canonicalName ?: RootChecker2::class.java.simpleName
    }
}
