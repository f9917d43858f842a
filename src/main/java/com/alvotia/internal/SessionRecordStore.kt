/*
 * Merges a timestamp, an optional count and an optional item list into one JSON record under
 * cacheKey, stored through ServiceLocator.eventSender. scheduleSave queues the merge on the
 * executor. saveRecord then reads the current record, fills a missing count from readRecord and
 * overwrites the entry. readRecord lets StoreSourceResolver pick one of three KeyValueStores and
 * rebuilds a record from its timestamp and count.
 */
package com.alvotia.internal

import android.content.Context

/**
 * Saves a timed record (timestamp, count and item list) under a cache key. When neither the caller
 * nor the cached record supplies a count, it is read from older key-value stores.
 * Missing or unparsable stored values are read as null.
 */
internal class SessionRecordStore(val context: Context, private val executor: Dispatcher3) {

    /**
     * Returns at once, and the read, merge and write happen later through executor.postOnHandler.
     */
    fun scheduleSave(someTimestamp: Long, someCount: Int?, someItems: List<*>?) {
        executor.postOnHandler {
            saveRecord(someTimestamp, someCount, someItems)
        }
    }

    private fun saveRecord(someTimestamp: Long, someCount: Int?, someItems: List<*>?) {
        val eventsSender = ServiceLocator.eventSender
        val timedListRecord = eventsSender.getJson(RecordJsonParser, cacheKey) as TimedListKey?
        val existingItems = timedListRecord?.items
        // readRecord runs only when the cached record is absent or has no count. For example, a
        // null caller count with a cached count of 3 gives 3, and no count anywhere gives 0 below.
        val currentCount = timedListRecord?.count ?: readRecord()?.count;
        val itemsLimitedToMax = someItems
        val countLimitedToMax = someCount ?: currentCount ?: 0

        // The caller's timestamp always replaces the stored one, and the caller's items replace
        // the cached items unless they are null.
        eventsSender.putJson(
            cacheKey,
            TimedListKey(
                count = countLimitedToMax,
                items = (itemsLimitedToMax ?: existingItems) as List<Any>?,
                timestamp = someTimestamp
            ),
            JsonSerializer2
        )
    }

    fun readRecord(): TimedListKey? {
        val fallbackStore = KeyValueStore(context, tertiaryPrefsName)
        val firstPreferenceStore = KeyValueStore(context, primaryPrefsName)
        val secondPreferenceStore = KeyValueStore(context, secondaryPrefsName)

        // Only the two resolver results below yield a store and key, and any other result means no
        // record can be read.
        val (preferenceStore, store) = when (StoreSourceResolver(
            secondPreferenceStore,
            fallbackStore,
            firstPreferenceStore
        ).resolveSource()) {
            DefaultConfig.INSTANCE -> secondPreferenceStore to primaryPrefsKey
            DefaultNetworkInfo.INSTANCE -> fallbackStore to secondaryPrefsKey
            else -> return null
        }

        // A Long is used directly and a String is parsed, so "42" gives 42, while an unparsable
        // string throws and is caught as null.
        val timestamp = try {
            preferenceStore.get(store, timestampKey)?.let {
                when (it) {
                    is Long -> it
                    is String -> it.toLong()
                    else -> null
                }
            }
        } catch (e: Throwable) {
            null
        }

        // The count uses the same conversion with Int in place of Long, and any failure leaves it
        // null.
        val count = try {
            preferenceStore.get(countKey, countPrefsName)?.let {
                when (it) {
                    is Int -> it
                    is String -> it.toInt()
                    else -> null
                }
            }
        } catch (e: Throwable) {
            null
        }
        // Without a timestamp there is no record, and a found timestamp with no count gives a
        // count of 0.
        return if (timestamp != null) {
            TimedListKey(
                count = count ?: 0,
                timestamp = timestamp
            )
        } else null
    }

    companion object {
        /**
         * Each name is read once from ConfigKeys when the companion object is first initialised.
         */
        val cacheKey = ConfigKeys.recordCacheKey.value
        val stateKey = ConfigKeys.recordStateKey.value
        val sourceKey = ConfigKeys.recordSourceKey.value
        val secondaryPrefsKey = ConfigKeys.recordSecondaryPrefsKey.value
        val primaryPrefsKey = ConfigKeys.recordPrimaryPrefsKey.value
        val timestampKey = ConfigKeys.recordTimestampKey.value
        val countPrefsName = ConfigKeys.recordCountPrefsName.value
        val countKey = ConfigKeys.recordCountKey.value
        val primaryPrefsName = ConfigKeys.recordPrimaryPrefsName.value
        val secondaryPrefsName = ConfigKeys.recordSecondaryPrefsName.value
        val tertiaryPrefsName = ConfigKeys.recordTertiaryPrefsName.value
        val fallbackPrefsName = ConfigKeys.recordFallbackPrefsName.value
    }
}
