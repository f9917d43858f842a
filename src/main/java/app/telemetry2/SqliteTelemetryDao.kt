/*
 * Keeps telemetry log strings in SQLite as a bounded buffer of at most maxLogs rows. Each
 * operation runs inside database.a, and the block's result becomes the Flow that TelemetryDao
 * requires. insertLogs trims the batch to its newest entries, evicts the oldest stored rows until
 * the batch fits, then inserts.
 */
package app.telemetry2

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.utils.ext.a
import kotlin.math.max

internal class SqliteTelemetryDao(
    private val database: SQLiteDatabase,
) : TelemetryDao {
    private val maxLogs = 10

    // Keeps at most maxLogs entries: only the newest logs are inserted and the oldest stored ones make room.
    override fun insertLogs(logs: List<String>) =
        database.a {
            // This is negative when the batch is under the cap; 13 logs gives 3, so subList(3, 13)
            // keeps the last 10.
            val elementsToRemove = logs.size - maxLogs
            val logsToInsert = logs.subList(max(0, elementsToRemove), logs.size)

            val existingEntries = DatabaseUtils.queryNumEntries(it, TelemetrySchema.TABLE_NAME).toInt()
            // With 8 rows stored and 5 incoming, 5 - (10 - 8) = 3 rows are deleted.
            val numberOfSpotsToKeepFree = max(0, logsToInsert.size - (maxLogs - existingEntries))
            repeat(numberOfSpotsToKeepFree) {
                deleteOldestLog()
            }
            logsToInsert.forEach { insertLog(it) }
            // The count of logs actually written, which can be fewer than were passed in.
            logsToInsert.size
        }

    override fun deleteAll() =
        database.a {
            it.delete(TelemetrySchema.TABLE_NAME, null, null)
        }

    override fun getAll() =
        database.a {
            it
                .rawQuery(GET_ALL_TELEMETRY_LOGS, null)
                .use { reader ->
                    generateSequence { if (reader.moveToNext()) reader else null }
                        .map { cursor -> cursor.getString(0) }
                        .toList()
                }
        }

    private fun deleteOldestLog() {
        // The subquery picks the single lowest id, and AUTOINCREMENT ids only grow, so that row is
        // the oldest.
        database.delete(TelemetrySchema.TABLE_NAME, ID_COLUMN_IN_SUBQUERY_CONDITION, null)
    }

    private fun insertLog(telemetryLog: String): Int {
        val row =
            ContentValues().apply {
                put(TelemetrySchema.LOG_COLUMN, telemetryLog)
            }
        return database.insert(TelemetrySchema.TABLE_NAME, null, row).toInt()
    }

    private companion object {
        const val ID_COLUMN_IN_SUBQUERY_CONDITION = "id IN (SELECT id FROM telemetry ORDER BY id ASC LIMIT 1);"
        const val GET_ALL_TELEMETRY_LOGS = "SELECT log FROM telemetry;"
    }
}
