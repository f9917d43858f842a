package com.alvotia.internal

/**
 * Stores collected data under its key while the reporter is started.
 */
internal class DataStoreAdder(private val receiver: SessionReporter) : (RequestKey) -> Unit {
    override fun invoke(data: RequestKey) {
        if (receiver.started) {
            receiver.cache.entries.put(data.value, data)
        }
    }
}
