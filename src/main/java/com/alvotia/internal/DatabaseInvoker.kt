package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

internal class DatabaseInvoker(
    private val callback: (SQLiteDatabase) -> Unit,
    private val database: SQLiteDatabase,
) : () -> Unit {
    override fun invoke() { callback.invoke(database) }
}
