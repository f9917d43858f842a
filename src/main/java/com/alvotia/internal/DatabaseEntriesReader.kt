package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class DatabaseEntriesReader(
    private val source: Dispatcher,
    private val resultHolder: Ref.ObjectRef<List<RecordKey>>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        val cursor = db.query(source.table.tableName, null, null, null, null, null, null)
        val records = ArrayList<RecordKey>()
        // Keys of rows that could not be read; those rows are purged afterwards.
        val invalidKeys = ArrayList<String>()
        cursor.use { rows ->
            while (rows.moveToNext()) {
                var key: String? = null
                try {
                    val rowKey = rows.getString(rows.getColumnIndexOrThrow(RecordColumns.KEY))
                    key = rowKey
                    val id = rows.getLong(rows.getColumnIndexOrThrow(""))
                    val timestamp = rows.getLong(rows.getColumnIndexOrThrow(RecordColumns.TIMESTAMP))
                    val json = JSONObject(
                        CryptoUtil.decodeString(rows.getString(rows.getColumnIndexOrThrow(RecordColumns.DATA)))
                    )
                    records.add(RecordKey(id, rowKey, timestamp, RecordPayload.fromJson(json)))
                } catch (e: Throwable) {
                    if (key != null) {
                        invalidKeys.add(key)
                    }
                }
            }
        }
        if (invalidKeys.isNotEmpty()) {
            source.database.execute(InvalidRecordRemover(source, invalidKeys))
        }
        resultHolder.element = records
    }
}
