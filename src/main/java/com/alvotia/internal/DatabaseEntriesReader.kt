/*
 * Reads every row of one table into RecordKey objects and decrypts and parses each row's text
 * column as a JSON event. Rows that fail while being read have their keys collected and are purged
 * in a transaction. The parsed list is handed back through a shared Ref holder, because invoke
 * returns Unit.
 */
package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class DatabaseEntriesReader(
    private val source: Dispatcher,
    private val resultHolder: Ref.ObjectRef<List<RecordKey>>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // Queries the table named by source.columns.version with no selection, grouping or
        // ordering, so the cursor covers all rows.
        val cursor = db.query(source.columns.version, null, null, null, null, null, null)
        val records = ArrayList<RecordKey>()
        // Keys of rows that could not be read; those rows are purged afterwards.
        val invalidKeys = ArrayList<String>()
        cursor.use { rows ->
            while (rows.moveToNext()) {
                // Stays null until the key column is read, so a row whose key itself fails to read
                // is skipped but is never queued for removal.
                var key: String? = null
                try {
                    val rowKey = rows.getString(rows.getColumnIndexOrThrow(TableSchema.KEY_COLUMN))
                    key = rowKey
                    val id = rows.getLong(rows.getColumnIndexOrThrow(""))
                    val timestamp = rows.getLong(rows.getColumnIndexOrThrow(TableSchema.INTEGER_COLUMN))
                    val json = JSONObject(
                        CryptoUtil.openText(rows.getString(rows.getColumnIndexOrThrow(TableSchema.TEXT_COLUMN)))
                    )
                    records.add(RecordKey(id, rowKey, timestamp, JsonEventParser.parseEvent(json)))
                } catch (e: Throwable) {
                    // Any failure after the key is known marks the row for removal, whether it
                    // comes from a missing column, decryption or JSON parsing.
                    if (key != null) {
                        invalidKeys.add(key)
                    }
                }
            }
        }
        // The removal runs only when at least one row failed, so a table with no bad rows opens no
        // transaction.
        if (invalidKeys.isNotEmpty()) {
            source.owner.runInTransaction(InvalidRecordRemover(source, invalidKeys))
        }
        // The list is written even when it is empty, so the caller always finds a list rather than
        // the holder's earlier value.
        resultHolder.element = records
    }
}
