package com.alvotia.internal

import function.Lambda1
import org.json.JSONObject

/**
 * Parses a [JSONObject] into a [ConfigSnapshot]; the first five fields are required.
 */
object JsonRecordParser : Lambda1 {
    override fun invoke(json: Any?): Any = (json as JSONObject).let { record ->
        ConfigSnapshot(
            scanTimeoutSeconds = record.getInt(requireField(record, EventJsonMapper.jsonKey1)),
            maxEventsPerWindow = record.getInt(requireField(record, EventJsonMapper.jsonKey2)),
            windowMillis = record.getLong(requireField(record, EventJsonMapper.jsonKey3)),
            wifiScanEnabled = record.getBoolean(requireField(record, EventJsonMapper.jsonKey4)),
            vpnCheckEnabled = record.getBoolean(requireField(record, EventJsonMapper.jsonKey5)),
            groupLabel = if (record.isNull(EventJsonMapper.jsonKey6)) null else record.getString(EventJsonMapper.jsonKey6),
            configVersion = if (record.isNull(EventJsonMapper.jsonKey7)) null else record.getString(EventJsonMapper.jsonKey7),
            intervalMinutes = if (record.isNull(EventJsonMapper.jsonKey8)) null else record.getInt(EventJsonMapper.jsonKey8),
            collectAllMetadata = if (record.isNull(EventJsonMapper.jsonKey9)) null else record.getBoolean(EventJsonMapper.jsonKey9)
        )
    }

    private fun requireField(record: JSONObject, key: String): String {
        if (record.isNull(key)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        return key
    }
}
