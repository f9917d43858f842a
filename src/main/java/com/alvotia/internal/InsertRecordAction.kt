/*
 * Inserts one row for a SessionRecord3 through OwnedRequest.insertRow. The record's source goes to
 * the text column after EventJson2 turns it into JSON and CryptoUtil.sealText seals that text. The
 * session token goes to the key column and the timestamp to the integer column.
 */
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
                // A throw here is caught and dropped. Columns put before the failure stay, and
                // insertRow still runs. If sealing throws, the ContentValues stays empty.
                try {
                    put(
                        CacheTableSchema.textColumn,
                        CryptoUtil.sealText(EventJson2.toJson(receivedRecord.source).toString())
                    )
                    put(
                        CacheTableSchema.keyColumn,
                        receivedRecord.sessionToken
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
