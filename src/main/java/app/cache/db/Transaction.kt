/*
 * Runs a block inside a SQLite transaction and marks it successful only after the block returns.
 * If the block throws, endTransaction runs without that mark, so the work is rolled back.
 */
package app.cache.db

import android.database.sqlite.SQLiteDatabase

internal fun <T> SQLiteDatabase.runInTransaction(runnable: () -> T): T {
    try {
        beginTransaction()
        return runnable().also {
            setTransactionSuccessful()
        }
    } finally {
        endTransaction()
    }
}
