package com.alvotia.internal

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import java.io.BufferedReader
import java.io.FileReader

/**
 * Collects information about the current process.
 */
class ProcessInfo {
    companion object {
        /**
         * Returns the current process name on API 28 and above, or returns null.
         * For API < 28 returns null, because `Application.getProcessName()` is not available
         */
        @JvmStatic
        fun getProcessName(): String? {
            return when {
                SdkVersions.isSdkAtLeast(33) -> {
                    try {
                        Process.myProcessName()
                    } catch (e: Exception) {
                        null
                    }
                }
                SdkVersions.sdkInt in 28..32 -> {
                    try {
                        Application.getProcessName()
                    } catch (e: Exception) {
                        null
                    }
                }
                else -> null
            }
        }

        /**
         * Returns the importance value from ActivityManager.RunningAppProcessInfo or returns null.
         */
        @JvmStatic
        fun getImportance(): Int? {
            return try {
                ActivityManager.RunningAppProcessInfo().also {
                    ActivityManager.getMyMemoryState(it)
                }
            } catch (e: Exception) {
                null
            }?.importance
        }
    }


    /**
     * Returns the mapped lines of the file whose path is built from the process id, null if:
     * 1. The file is not found
     * 2. The file gives error when reading
     */
    fun readProcessFile(): String? {
        val path = String.format(StringTable.pidFilePathFormat.value, Process.myPid())
        return try {
            BufferedReader(FileReader(path))
                .use { reader ->
                    reader.lineSequence().map(ResourceNameExtractor(this)).joinToString()
                }
        } catch (e: Exception) {
            null
        }
    }
}
