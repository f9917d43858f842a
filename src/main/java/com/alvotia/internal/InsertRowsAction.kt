/*
 * Inserts one row into store for each RecordKey, in list order, through the database passed in.
 * Each row holds the sealed JSON text of the RecordKey's third member, its label and its second
 * member.
 */
package com.alvotia.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class InsertRowsAction(private val rows: ArrayList<RecordKey>, private val store: DatabaseTable) : Function1<SQLiteDatabase, Unit> {
    override operator fun invoke(db: SQLiteDatabase) {
        rows.forEach {
            val values = ContentValues().apply {
                // The text column is put first, so if toJson or sealText throws, no column is set
                // and insertRow still receives an empty ContentValues.
                try {
                    put(
                        TableSchema.TEXT_COLUMN,
                        CryptoUtil.sealText(it.third.toJson().toString()),
                    )
                    put(
                        TableSchema.KEY_COLUMN,
                        it.label,
                    )
                    put(
                        TableSchema.INTEGER_COLUMN,
                        it.second,
                    )
                } catch (e: Throwable) {
                }
            }
            store.insertRow(db, values)
        }
    }
}
