package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

/** Deletes the rows whose keys could not be read (DatabaseEntriesReader). Declared nowhere; written from its caller. */
internal class InvalidRecordRemover(
    private val table: DatabaseTable,
    private val keys: List<String>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        table.deleteRows(db, keys)
    }
}
