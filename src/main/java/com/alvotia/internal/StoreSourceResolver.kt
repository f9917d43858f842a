/*
 * Chooses one of three defaults objects by consulting three key-value stores. An explicit choice
 * in the lookup store wins. Otherwise, whether the first and second stores hold a marker value
 * decides. When both hold one, the stored timestamps pick between them.
 */
package com.alvotia.internal

import org.json.JSONObject

internal class StoreSourceResolver(
    private val firstStore: KeyValueStore,
    private val secondStore: KeyValueStore,
    private val lookupStore: KeyValueStore
) {
    fun resolveSource(): ConfigDefaults {
        val active = lookupStore.getString(primaryKey, secondaryKey)
        // A value equal to defaultConfigValue gives DefaultConfig, one equal to
        // defaultNetworkValue gives DefaultNetworkInfo, and any other non-null value gives
        // DefaultPlatformInfo.
        if (active != null) {
            return if (active == StringTable.defaultConfigValue.value) {
                DefaultConfig.INSTANCE
            } else if (active == StringTable.defaultNetworkValue) {
                DefaultNetworkInfo.INSTANCE
            } else {
                DefaultPlatformInfo.INSTANCE
            }
        }
        val mainValue = firstStore.getString(fallbackKey, markerKey)
        val backupValue = secondStore.getString(fallbackKey, markerKey)
        if (mainValue != null && backupValue == null) return DefaultConfig.INSTANCE
        if (mainValue == null && backupValue != null) return DefaultNetworkInfo.INSTANCE
        if (mainValue == null) return DefaultPlatformInfo.INSTANCE
        val mainTimestamp = readTimestamp(firstStore, primaryTimeKey)
        val backupTimestamp = readTimestamp(secondStore, secondaryTimeKey)
        if (mainTimestamp != null && backupTimestamp != null) {
            // Ties go to the second store: timestamps 100 and 100 give DefaultNetworkInfo, while
            // 101 and 100 give DefaultConfig.
            return if (mainTimestamp > backupTimestamp) DefaultConfig.INSTANCE else DefaultNetworkInfo.INSTANCE
        }
        // With at most one readable timestamp, DefaultConfig is chosen only when the first store's
        // timestamp is readable.
        if (mainTimestamp != null) return DefaultConfig.INSTANCE
        return DefaultNetworkInfo.INSTANCE
    }

    private companion object {
        private val primaryKey: String = StringTable.primaryKey.value
        private val secondaryKey: String = StringTable.secondaryKey.value
        private val fallbackKey: String = StringTable.fallbackKey.value
        private val markerKey: String = StringTable.markerKey.value
        private val valueKey: String = StringTable.valueKey.value
        private val payloadKey: String = StringTable.payloadKey.value
        private val primaryTimeKey: String = StringTable.primaryTimeKey.value
        private val secondaryTimeKey: String = StringTable.secondaryTimeKey.value

        /**
         * Returns null when the key is missing or the text fails to parse as JSON. A JSON object
         * that lacks the value field yields 0 from optLong, not null.
         */
        private fun readTimestamp(store: KeyValueStore, key: String): Long? {
            val raw = store.getString(key, payloadKey) ?: return null
            return try {
                JSONObject(raw).optLong(valueKey)
            } catch (e: Throwable) {
                null
            }
        }
    }
}
