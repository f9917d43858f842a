package com.alvotia.internal

import android.database.DatabaseUtils
import kotlin.jvm.internal.Ref

// The record store calls LocationRequestController makes on its Dispatcher table, over the table's own actions
// (DatabaseEntriesReader, InsertRowsAction, InvalidRecordRemover), sized like ErrorReporter's.

internal fun Dispatcher.dispatchAll(): List<RecordKey> {
    val holder = Ref.ObjectRef<List<RecordKey>>()
    holder.element = emptyList()
    owner.runWithDatabase(DatabaseEntriesReader(this, holder))
    return holder.element
}

internal fun Dispatcher.evictOldestIfNeeded() {
    val full = Ref.BooleanRef()
    owner.runWithDatabase(DatabaseSizeChecker(full, this))
    if (full.element) {
        owner.runInTransaction(OldestRowsDeleter(this))
        owner.runWithDatabase(VacuumDatabaseAction)
    }
}

internal fun Dispatcher.storeAll(keys: List<RecordKey>) {
    owner.runInTransaction(InsertRowsAction(ArrayList(keys), this))
}

internal fun Dispatcher.discardKeys(keys: List<String>) {
    owner.runInTransaction(InvalidRecordRemover(this, keys))
}

internal fun Dispatcher.isEmpty(): Boolean {
    val empty = Ref.BooleanRef()
    empty.element = true
    owner.runWithDatabase { db: android.database.sqlite.SQLiteDatabase -> empty.element = DatabaseUtils.queryNumEntries(db, columns.version) == 0L }
    return empty.element
}
