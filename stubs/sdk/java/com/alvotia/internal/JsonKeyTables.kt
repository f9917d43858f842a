package com.alvotia.internal

// The fraud SDK's JSON key tables. Like its other key tables (EventJson2), their keys are
// hidden strings; the project holds none of their bytes, so each key hands back no bytes
// (empty text).

private fun hiddenKey(): String = String(byteArrayOf())

object CandidateJson {
    @JvmField val CONFIG: String = hiddenKey()
    @JvmField val COUNT: String = hiddenKey()
    @JvmField val ENABLED: String = hiddenKey()
    @JvmField val ITEMS: String = hiddenKey()
    @JvmField val LOCATION: String = hiddenKey()
    @JvmField val NAME: String = hiddenKey()
    @JvmField val SESSION_ID: String = hiddenKey()
    @JvmField val TIMESTAMP: String = hiddenKey()
    @JvmField val VALUE: String = hiddenKey()
}

object EventBatchJsonKeys {
    @JvmField val FIRST_ENTRIES: String = hiddenKey()
    @JvmField val FIRST_VALUE: String = hiddenKey()
    @JvmField val ID: String = hiddenKey()
    @JvmField val SECOND_ENTRIES: String = hiddenKey()
    @JvmField val SECOND_VALUE: String = hiddenKey()
    @JvmField val SIZE: String = hiddenKey()
}

object EventExtrasJson {
    @JvmField val ATTEMPTS: String = hiddenKey()
    @JvmField val ATTRIBUTES: String = hiddenKey()
    @JvmField val DURATION_MS: String = hiddenKey()
    @JvmField val END_TIME: String = hiddenKey()
    @JvmField val EXTRA: String = hiddenKey()
    @JvmField val METHOD: String = hiddenKey()
    @JvmField val START_TIME: String = hiddenKey()
    @JvmField val STATUS_CODE: String = hiddenKey()
    @JvmField val SUCCESS: String = hiddenKey()
    @JvmField val URL: String = hiddenKey()
}

object ItemRecordJsonKeys {
    @JvmField val DETAIL: String = hiddenKey()
    @JvmField val NAME: String = hiddenKey()
}

object LinkEntryJsonKeys {
    @JvmField val NAME: String = hiddenKey()
    @JvmField val VALUE: String = hiddenKey()
}

object LinkRecordJsonKeys {
    @JvmField val ENTRIES: String = hiddenKey()
    @JvmField val FIRST_FLAGS: String = hiddenKey()
    @JvmField val ID: String = hiddenKey()
    @JvmField val LABEL: String = hiddenKey()
    @JvmField val NOTES: String = hiddenKey()
    @JvmField val PROTO_ENTRIES: String = hiddenKey()
    @JvmField val SECOND_FLAGS: String = hiddenKey()
}

object LocationSnapshotJsonKeys {
    @JvmField val accuracy: String = hiddenKey()
    @JvmField val altitude: String = hiddenKey()
    @JvmField val bearing: String = hiddenKey()
    @JvmField val bearingAccuracy: String = hiddenKey()
    @JvmField val isFromGps: String = hiddenKey()
    @JvmField val isMockLocation: String = hiddenKey()
    @JvmField val latitude: String = hiddenKey()
    @JvmField val longitude: String = hiddenKey()
    @JvmField val provider: String = hiddenKey()
    @JvmField val satelliteCount: String = hiddenKey()
    @JvmField val sourceId: String = hiddenKey()
    @JvmField val speed: String = hiddenKey()
    @JvmField val speedAccuracy: String = hiddenKey()
    @JvmField val timestamp: String = hiddenKey()
    @JvmField val verticalAccuracy: String = hiddenKey()
}

object NamedFlagJson {
    @JvmField val ENABLED: String = hiddenKey()
    @JvmField val NAME: String = hiddenKey()
}

object OptionalSettingsJson {
    @JvmField val CODE: String = hiddenKey()
    @JvmField val COUNT: String = hiddenKey()
    @JvmField val ENABLED: String = hiddenKey()
    @JvmField val HIDDEN: String = hiddenKey()
    @JvmField val MAJOR: String = hiddenKey()
    @JvmField val MINOR: String = hiddenKey()
    @JvmField val PRIORITY: String = hiddenKey()
    @JvmField val STAMP: String = hiddenKey()
    @JvmField val TITLE: String = hiddenKey()
    @JvmField val toJson: String = hiddenKey()
}

object Pair2JsonKeys {
    @JvmField val BATCH: String = hiddenKey()
    @JvmField val FIRST: String = hiddenKey()
    @JvmField val SECOND: String = hiddenKey()
}

object ProfileJsonKeys {
    @JvmField val appVersion: String = hiddenKey()
    @JvmField val buildTime: String = hiddenKey()
    @JvmField val carrier: String = hiddenKey()
    @JvmField val deviceId: String = hiddenKey()
    @JvmField val deviceModel: String = hiddenKey()
    @JvmField val elapsedNanos: String = hiddenKey()
    @JvmField val installId: String = hiddenKey()
    @JvmField val locale: String = hiddenKey()
    @JvmField val manufacturer: String = hiddenKey()
    @JvmField val osVersion: String = hiddenKey()
    @JvmField val signature: String = hiddenKey()
    @JvmField val timestampMillis: String = hiddenKey()
    @JvmField val versionCode: String = hiddenKey()
}

object RecordDataJsonKeys {
    @JvmField val COUNT: String = hiddenKey()
    @JvmField val DESCRIPTION: String = hiddenKey()
    @JvmField val DURATION_MS: String = hiddenKey()
    @JvmField val ENABLED: String = hiddenKey()
    @JvmField val EXPIRES_AT: String = hiddenKey()
    @JvmField val ITEMS: String = hiddenKey()
    @JvmField val LABEL: String = hiddenKey()
    @JvmField val LINKS: String = hiddenKey()
    @JvmField val NAME: String = hiddenKey()
    @JvmField val OWNER: String = hiddenKey()
    @JvmField val RETRY_COUNT: String = hiddenKey()
    @JvmField val START_TIME: String = hiddenKey()
    @JvmField val TAGS: String = hiddenKey()
    @JvmField val TIMESTAMP: String = hiddenKey()
    @JvmField val TITLE: String = hiddenKey()
    @JvmField val URL: String = hiddenKey()
}

object SessionRecordJson {
    @JvmField val APP_VERSION: String = hiddenKey()
    @JvmField val BYTES_SENT: String = hiddenKey()
    @JvmField val DEVICE_ID: String = hiddenKey()
    @JvmField val DURATION_MS: String = hiddenKey()
    @JvmField val ENDED_AT: String = hiddenKey()
    @JvmField val ERROR_CODE: String = hiddenKey()
    @JvmField val EVENTS: String = hiddenKey()
    @JvmField val LAST_EVENT_AT: String = hiddenKey()
    @JvmField val LOCALE: String = hiddenKey()
    @JvmField val OS_VERSION: String = hiddenKey()
    @JvmField val PLATFORM: String = hiddenKey()
    @JvmField val RETRY_COUNT: String = hiddenKey()
    @JvmField val SEQUENCE: String = hiddenKey()
    @JvmField val STARTED_AT: String = hiddenKey()
}

object StoredEntryJson {
    @JvmField val CREATED_AT: String = hiddenKey()
    @JvmField val ITEMS: String = hiddenKey()
    @JvmField val METADATA: String = hiddenKey()
    @JvmField val NAME: String = hiddenKey()
    @JvmField val ROW_ID: String = hiddenKey()
    @JvmField val UPDATED_AT: String = hiddenKey()
}

object TimedListKeyJsonKeys {
    @JvmField val count: String = hiddenKey()
    @JvmField val items: String = hiddenKey()
    @JvmField val timestamp: String = hiddenKey()
}

object JsonKeys2 {
    @JvmField val idListKey: String = hiddenKey()
    @JvmField val uidListKey: String = hiddenKey()
}

object JsonKeys3 {
    @JvmField val tokenKey: String = hiddenKey()
}

object StorageKeys3 {
    @JvmField val keyFirst: String = hiddenKey()
    @JvmField val keySecond: String = hiddenKey()
    @JvmField val keyThird: String = hiddenKey()
}
