package com.alvotia.internal

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

// Deletes the older half of the table's rows
internal class OldestRowsDeleter(
    val schema: DatabaseTable
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        val count = DatabaseUtils.queryNumEntries(db, schema.columns.version)
        val toDelete = count / 2
        val subQuery = "SELECT ${schema.columns.token} FROM ${schema.columns.version} " +
            "ORDER BY ${schema.columns.appName} ASC LIMIT $toDelete"

        db.execSQL("DELETE FROM ${schema.columns.version} WHERE ${schema.columns.token} IN ($subQuery);")
    }
}
