/*
 * Builds KirkLogSender instances that differ only in the data source lambda they pass. Each uses a
 * default PaperLog, so both write to the same "log" book. One sender posts batches to an HTTP
 * endpoint; the other discards them.
 */
package support

import com.renvalio.kirk.KirkLogSender
import network.DataSource
import network.HttpDataSource
import okhttp3.OkHttpClient

object ClientFactory {

    /**
     * A new OkHttpClient is created for each call unless the caller passes one. The batch size
     * defaults to 25.
     */
    fun createClient(url: String, okHttpClient: OkHttpClient = OkHttpClient(), batchSize: Int = 25): KirkLogSender {
        return KirkLogSender(
            PaperLog(),
            batchSize,
            { HttpDataSource(url, okHttpClient) }
        )
    }

    fun createNoopClient(batchSize: Int = 25): KirkLogSender {
        return KirkLogSender(
            PaperLog(),
            batchSize,
            {
                // Data source that accepts every batch without sending it anywhere
                object : DataSource {

                    override fun close() {

                    }

                    /**
                     * Nothing inside the try can throw, so this always returns success.
                     */
                    override suspend fun sendLogs(data: String): Result<Unit> {
                        return try {
                            Result.success(Unit)
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                    }
                }
            }
        )
    }
}
