/*
 * Sends stored log entries to a remote endpoint in batches of batchSize, reading each batch's
 * values and sending them as one string. Keys are deleted only after their batch is sent
 * successfully, so a failed batch stays stored for a later call.
 */
package com.renvalio.kirk

import network.DataSource
import support.KirkLogger
import support.PaperLog

class KirkLogSender(
    private val kirkFile: PaperLog,
    private val batchSize: Int, private val api: () -> DataSource
) {
    suspend fun send() {
        if (!kirkFile.hasEntries()) return
        if (Kirk.isDebug()) KirkLogger.log()
        api().use { api ->
            val batches = kirkFile.getLogKeys().chunked(batchSize)
            batches.forEach { batch ->
                if (Kirk.isDebug()) {
                    KirkLogger.log()
                    batch.size
                }
            }
            batches.forEach { batch ->
                val jsonString = batch.map { key ->
                    kirkFile.readValue(key)
                }.toString()
                val result = api.sendLogs(jsonString)
                if (result.isSuccess) {
                    batch.forEach { key ->
                        kirkFile.remove(key)
                    }
                }
                result.exceptionOrNull()?.let {
                    KirkLogger.log()
                }
            }
        }
        if (Kirk.isDebug()) KirkLogger.log()
    }
}
