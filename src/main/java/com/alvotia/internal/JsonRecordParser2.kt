package com.alvotia.internal

import org.json.JSONObject

/**
 * Reads a [TimedRecord3] from a JSONObject: a nested JSON object and two Long values, each null
 * when its key holds JSON null or is missing.
 */
internal object JsonRecordParser2 : (Any?) -> TimedRecord3 {

    override fun invoke(p1: Any?): TimedRecord3 {
        val json = p1 as JSONObject
        val prefixKey = StorageKeys.prefixKey
        val suffixKey = StorageKeys.suffixKey
        val separatorKey = StorageKeys.separatorKey
        return TimedRecord3(
            if (!json.isNull(prefixKey)) json.getJSONObject(prefixKey) else null,
            if (!json.isNull(suffixKey)) json.getLong(suffixKey) else null,
            if (!json.isNull(separatorKey)) json.getLong(separatorKey) else null
        )
    }
}
