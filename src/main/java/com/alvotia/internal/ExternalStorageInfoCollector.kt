package com.alvotia.internal

import android.os.Environment

internal class ExternalStorageInfoCollector(
    storageInfo: StorageInfo,
) : AsyncRequest {
    val storageInfoLazy =
        lazy(
            LookupStringProvider,
        )

    private val identifierValue: String by storageInfoLazy

    override fun getIdentifier(): String = identifierValue

    override fun isSupported(): Boolean = true

    override fun execute(
        context: RequestParams,

        callback: RequestContinuation,
    ) {
        val result =
            try {
                val externalStorageCreationTime = StorageInfo.getExternalStorageCreationTime()
                val downloadStorageCreationTime = StorageInfo.getDownloadCacheCreationTime()

                val storageInfo =
                    TimingSample(
                        enabled =
                            Environment.MEDIA_MOUNTED == android.os.Environment.getExternalStorageState(),
                        optedIn = StorageInfo.isExternalStorageEmulated(),
                        startTime = externalStorageCreationTime,
                        endTime = downloadStorageCreationTime,
                        active = StorageInfo.isExternalStorageDirectoryPresent(),
                        lastSeen = StorageInfo.getTotalStorageBytes(),
                        offset = StorageInfo.getAvailableStorageBytes(),
                    )

                Result.success(
                    AnotherSetter(
                        StringTable.storageReportVersion.value,
                        storageInfo,
                    ),
                )
            } catch (exception: Throwable) {
                Result.failure(exception)
            }

        ReportWriter.writeSerialized(result, callback)
    }
}
