package com.alvotia.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class InsertRecordAction(
    private val receivedRecord: SessionRecord3,
    private val request: OwnedRequest
) : (SQLiteDatabase) -> Unit {
    override fun invoke(
        db: SQLiteDatabase
    ) {
        request.insertRow(
            db,
            ContentValues().apply {
                try {
                    put(
                        CacheTableSchema.textColumn,
                        CryptoUtil.encodeForStorage(RecordJsonCodec.toJson(receivedRecord.content).toString())
                    )
                    put(
                        CacheTableSchema.keyColumn,
                        receivedRecord.key
                    )
                    put(
                        CacheTableSchema.integerColumn,
                        receivedRecord.timestamp
                    )
                } catch (e: Throwable) {
                }
            }
        )
    }
}
