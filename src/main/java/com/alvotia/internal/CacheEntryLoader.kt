package com.alvotia.internal

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Reads every row of the cache table into [SessionRecord3]s, decrypting each row's JSON payload.
 * The keys of rows that fail to load are deleted from the table; the loaded records are stored in
 * [resultHolder].
 */
internal class CacheEntryLoader(
    private val dao: OwnedRequest,
    private val resultHolder: Ref.ObjectRef<List<SessionRecord3>>,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val database = p1 as SQLiteDatabase
        val cursor = database.query(dao.columns.version, null, null, null, null, null, null)
        val records = ArrayList<SessionRecord3>()
        val corruptKeys = ArrayList<String>()
        cursor.use { c ->
            var key: String? = null
            while (c.moveToNext()) {
                try {
                    key = c.getString(c.getColumnIndexOrThrow(CacheTableSchema.keyColumn))
                    val timestamp = c.getLong(c.getColumnIndexOrThrow(""))
                    val expiresIn = c.getLong(c.getColumnIndexOrThrow(CacheTableSchema.integerColumn))
                    val packed = c.getString(c.getColumnIndexOrThrow(CacheTableSchema.textColumn))
                    val payload = CryptoUtil.openText(packed)
                    val eventJson = EventJson2.fromJson(JSONObject(payload))
                    records.add(SessionRecord3(timestamp, key, expiresIn, eventJson))
                } catch (_: Throwable) {
                    if (key != null) {
                        corruptKeys.add(key)
                    }
                }
            }
        }

        val result = Pair(records, corruptKeys)
        val sessions = result.first
        dao.deleteRows(database, result.second)
        resultHolder.element = sessions
    }
}
