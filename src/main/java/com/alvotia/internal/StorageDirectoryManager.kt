/*
 * Maps each of three ConfigDefaults singletons to its own subdirectory of the no-backup files
 * directory and creates that subdirectory on demand. A timestamp is written only into the
 * DefaultPlatformInfo directory. Callers get null below Lollipop, when the base directory is
 * missing, or when creation fails.
 */
package com.alvotia.internal

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Resolves the per-storage-type directories under the app's no-backup files directory
 * (API 21 and above) and picks the storage type from the shared preference sources.
 */
class StorageDirectoryManager(
    private val context: Context
) {
    /**
     * Any ConfigDefaults value other than the three listed throws NoWhenBranchMatchedException
     * instead of returning null.
     */
    fun getStorageDirectory(config: ConfigDefaults): File? {
        // Context.noBackupFilesDir exists only from API 21, so older devices get null.
        if (!SdkVersions.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            return null
        }
        val noBackupFilesDir = context.noBackupFilesDir ?: return null
        val directory = File(
            noBackupFilesDir, when (config) {
                DefaultPlatformInfo.INSTANCE -> QSB_DIR_NAME
                DefaultConfig.INSTANCE -> R8X_DIR_NAME
                DefaultNetworkInfo.INSTANCE -> KTR_DIR_NAME
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // The exists check comes first because mkdirs returns false when the directory is already
        // there.
        if (!directory.exists() && !directory.mkdirs()) {
            return null
        }
        return directory
    }

    /**
     * Writes the timestamp as decimal text and replaces earlier contents; with no directory
     * nothing is written, and errors are swallowed.
     */
    fun writeTimestamp(timestamp: Long) {
        try {
            getStorageDirectory(DefaultPlatformInfo.INSTANCE)?.let {
                File(it, TIMESTAMP_FILE_NAME).writeText(timestamp.toString())
            }
        } catch (_: Throwable) {
        }
    }

    fun resolveStorageType(): ConfigDefaults {
        val primarySrc = KeyValueStore(context, PRIMARY_PROVIDER_NAME)
        val secondarySrc = KeyValueStore(context, SECONDARY_PROVIDER_NAME)
        val tertiarySrc = KeyValueStore(context, TERTIARY_PROVIDER_NAME)
        // The stores are passed as secondary, tertiary, then primary, not in the order they were
        // created.
        return StoreSourceResolver(secondarySrc, tertiarySrc, primarySrc).resolveSource()
    }

    companion object {
        val TIMESTAMP_FILE_NAME = StringTable.timestampFileName.value
        private val PRIMARY_PROVIDER_NAME = StringTable.primaryProviderName.value
        private val SECONDARY_PROVIDER_NAME = StringTable.secondaryProviderName.value
        private val TERTIARY_PROVIDER_NAME = StringTable.tertiaryProviderName.value
        private val KTR_DIR_NAME = StringTable.ktrDirName.value
        private val R8X_DIR_NAME = StringTable.r8xDirName.value
        private val QSB_DIR_NAME = StringTable.qsbDirName.value
    }
}
