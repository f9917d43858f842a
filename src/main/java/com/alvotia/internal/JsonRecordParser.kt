package com.alvotia.internal

import function.Lambda1
import org.json.JSONObject

/**
 * Parses a [JSONObject] into a [ConfigSnapshot]; the first five fields are required.
 */
object JsonRecordParser : Lambda1<Any?, Any> {
    override fun invoke(json: Any?): Any = (json as JSONObject).let { record ->
        ConfigSnapshot(
            count = record.getInt(requireField(record, EventJsonMapper.jsonKey1)),
            limit = record.getInt(requireField(record, EventJsonMapper.jsonKey2)),
            stamp = record.getLong(requireField(record, EventJsonMapper.jsonKey3)),
            enabled = record.getBoolean(requireField(record, EventJsonMapper.jsonKey4)),
            active = record.getBoolean(requireField(record, EventJsonMapper.jsonKey5)),
            name = if (record.isNull(EventJsonMapper.jsonKey6)) null else record.getString(EventJsonMapper.jsonKey6),
            label = if (record.isNull(EventJsonMapper.jsonKey7)) null else record.getString(EventJsonMapper.jsonKey7),
            threshold = if (record.isNull(EventJsonMapper.jsonKey8)) null else record.getInt(EventJsonMapper.jsonKey8),
            flag = if (record.isNull(EventJsonMapper.jsonKey9)) null else record.getBoolean(EventJsonMapper.jsonKey9)
        )
    }

    private fun requireField(record: JSONObject, key: String): String {
        if (record.isNull(key)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        return key
    }
}
