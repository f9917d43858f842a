package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

/** On a schema upgrade, drops each table of the helper and creates it again (MigrationRunner creates them). */
internal class UpgradeRunner(
    private val migration: DatabaseHelper,
    private val database: SQLiteDatabase,
) : () -> Unit {
    override fun invoke() {
        for (appInfo in migration.migrations) {
            database.execSQL((appInfo as AppInfoSource).packageName)
            database.execSQL(appInfo.hash)
        }
    }
}
