package com.alvotia.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class InsertRowsAction(private val rows: ArrayList<RecordKey>, private val store: DatabaseTable) : Function1<SQLiteDatabase, Unit> {
    override operator fun invoke(db: SQLiteDatabase) {
        rows.forEach {
            val values = ContentValues().apply {
                try {
                    put(
                        TableSchema.Companion.payload,
                        CryptoUtil.sealText(it.payload.data.toString()),
                    )
                    put(
                        TableSchema.Companion.label,
                        it.label,
                    )
                    put(
                        TableSchema.Companion.timestamp,
                        it.timestamp,
                    )
                } catch (e: Throwable) {
                }
            }
            store.insertRow(db, values)
        }
    }
}
