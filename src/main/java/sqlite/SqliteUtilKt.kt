/*
 * Connection helpers for running one statement and for raising SQLException from an error code.
 */
package sqlite

import android.database.SQLException

fun SqliteConnection.execute(sql: String) {
    // Only the first step runs and its result is ignored; use closes the statement even if step
    // throws.
    prepare(sql).use { it.step() }
}

internal fun throwSqlError(errorCode: Int, errorMsg: String?): Nothing {
    throw SQLException(
        buildString {
            append("Error code: $errorCode")
            // Code 5 with a null message yields just "Error code: 5".
            if (errorMsg != null) append(", message: $errorMsg")
        }
    )
}
