package com.alvotia.internal

import android.os.Environment

internal class ExternalStorageInfoCollector(
    storageInfo: StorageInfo,
) : AsyncRequest {
    val storageInfoLazy =
        lazy(
            LookupStringProvider,
        )

    override val identifier: String by storageInfoLazy

    override fun isSupported(): Boolean = true

    override fun execute(
        context: RequestParams,

        callback: ResultCallback,
    ) {
        val result =
            try {
                val externalStorageCreationTime = StorageInfo.getExternalStorageCreationTime()
                val downloadStorageCreationTime = StorageInfo.getDownloadCacheCreationTime()

                val storageInfo =
                    TimingSample(
                        isExternalStorageAvailable =
                            Environment.MEDIA_MOUNTED == android.os.Environment.getExternalStorageState(),
                        isExternalStorageEmulated = StorageInfo.isExternalStorageEmulated(),
                        externalStorageCreationTime = externalStorageCreationTime,
                        downloadStorageCreationTime = downloadStorageCreationTime,
                        isExternalStorageDirectoryPresent = StorageInfo.isExternalStorageDirectoryPresent(),
                        totalExternalStorageSize = StorageInfo.getTotalStorageBytes(),
                        availableExternalStorageSize = StorageInfo.getAvailableStorageBytes(),
                    )

                Result.success(
                    AnotherSetter(
                        version = StringTable.storageReportVersion.value,
                        storage = storageInfo,
                    ),
                )
            } catch (exception: Throwable) {
                Result.failure(exception)
            }

        writeSerialized(result, callback)
    }
}
