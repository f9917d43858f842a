package com.alvotia.internal

/** Holds one value that goes stale [ttlMillis] after it was set, on the SDK's clock. */
internal class TimedCache<T>(private val clock: NetworkTimeClock, private val ttlMillis: Long) {
    private var held: T? = null
    val value: T? get() = held
    private var setAt = 0L

    val isStale: Boolean
        get() = value == null || clock.elapsedMillis() - setAt > ttlMillis

    fun setValue(value: T?) {
        held = value
        setAt = clock.elapsedMillis()
    }
}
