package com.raltetia.core.utilities

/** The ads SDK's clock: the time now, in milliseconds. */
class TimeProvider {
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
