/*
 * Database callback that checks whether the TableSchema table has no rows. It writes the answer
 * into a shared BooleanRef, which the caller reads after invoking it.
 */
package com.alvotia.internal

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import kotlin.jvm.internal.Ref

class EmptyTableCheck(
    private val emptyFlag: Ref.BooleanRef,
) : Function1<SQLiteDatabase, Unit> {

    override fun invoke(database: SQLiteDatabase) {
        // The flag becomes true only for a count of exactly zero.
        emptyFlag.element = DatabaseUtils.queryNumEntries(database, TableSchema.TABLE_NAME) == 0L
    }
}
