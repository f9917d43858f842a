package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

/**
 * Deletes all rows from a specified table in a SQLite database.
 *
 * @property oldTableConfig The configuration whose table will have all rows deleted.
 */
internal class DeleteTableAction(private val oldTableConfig: OwnedRequest) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        db.delete(oldTableConfig.columns.version, null, null)
    }
}
