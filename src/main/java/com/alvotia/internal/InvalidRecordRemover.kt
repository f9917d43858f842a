package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

/** Deletes the rows whose keys could not be read (DatabaseEntriesReader). */
internal class InvalidRecordRemover(
    private val table: DatabaseTable,
    private val keys: List<String>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        table.deleteRows(db, keys)
    }
}
