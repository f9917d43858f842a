package com.raltetia.core.utilities

/** The ads SDK's clock (declared nowhere in the tree): the time now, in milliseconds. */
class TimeProvider {
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
