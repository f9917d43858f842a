package com.alvotia.internal

/**
 * Stores collected data under its key while the reporter is started.
 */
class DataStoreAdder(private val receiver: SessionReporter) : (CollectableData) -> Unit {
    override fun invoke(data: CollectableData) {
        if (receiver.started) {
            receiver.cache.store.put(data.key, data)
        }
    }
}
