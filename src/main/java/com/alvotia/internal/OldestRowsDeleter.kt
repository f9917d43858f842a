package com.alvotia.internal

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

// Deletes the older half of the table's rows
internal class OldestRowsDeleter(
    val schema: DatabaseTable
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        val count = DatabaseUtils.queryNumEntries(db, schema.columns.tableName())
        val toDelete = count / 2
        val subQuery = "SELECT ${schema.columns.idColumn()} FROM ${schema.columns.tableName()} " +
            "ORDER BY ${schema.columns.timeColumn()} ASC LIMIT $toDelete"

        db.execSQL("DELETE FROM ${schema.columns.tableName()} WHERE ${schema.columns.idColumn()} IN ($subQuery);")
    }
}
