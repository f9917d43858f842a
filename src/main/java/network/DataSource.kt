/*
 * Closeable contract for sending a string payload, reporting the outcome as Result.
 */
package network

import java.io.Closeable

interface DataSource : Closeable {

    suspend fun sendLogs(
        data: String,
    ): Result<Unit>
}
