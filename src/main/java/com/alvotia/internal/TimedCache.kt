package com.alvotia.internal

/** Holds one value that goes stale [ttlMillis] after it was set, on the SDK's clock. */
internal class TimedCache<T>(private val clock: NetworkTimeClock, private val ttlMillis: Long) {
    @JvmField
    var value: T? = null
    private var setAt = 0L

    val isStale: Boolean
        get() = value == null || clock.elapsedMillis() - setAt > ttlMillis

    fun setValue(value: T?) {
        this.value = value
        setAt = clock.elapsedMillis()
    }
}
