package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

internal class DatabaseWriteAction(
    private val writer: DatabaseTable,
    private val rows: List<Long>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        writer.deleteRows(database, rows.map { it.toString() })
    }
}
