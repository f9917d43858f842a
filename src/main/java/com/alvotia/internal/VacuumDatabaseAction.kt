package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase

/**
 * Performs a VACUUM operation on a SQLite database to reclaim unused space.
 * VACUUM operations are skipped if the database is currently in a transaction.
 */
internal object VacuumDatabaseAction : (SQLiteDatabase) -> Unit {

    override fun invoke(dbInstance: SQLiteDatabase) {
        if(!dbInstance.inTransaction()) {
            dbInstance.execSQL("VACUUM")
        }
    }
}
