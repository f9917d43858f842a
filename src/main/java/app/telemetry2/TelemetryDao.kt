/*
 * A storage contract for telemetry log strings, where each operation is exposed as a Flow.
 */
package app.telemetry2

import kotlinx.coroutines.flow.Flow

interface TelemetryDao {
    fun insertLogs(logs: List<String>): Flow<Int>

    fun deleteAll(): Flow<Int>

    fun getAll(): Flow<List<String>>
}
