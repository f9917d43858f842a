package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

internal class MigrationRunner(
    private val migration: DatabaseHelper,
    private val database: SQLiteDatabase,
) : () -> Unit {
    override fun invoke() {
        for (appInfo in migration.migrations) {
            database.execSQL((appInfo as AppInfoSource).hash)
        }
    }
}
