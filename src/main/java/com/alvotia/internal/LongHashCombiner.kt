package com.alvotia.internal

// HashUtils.combineHash for a Long value: folds the value's hash into the running hash.
internal object LongHashCombiner {
    fun combine(value: Long, seed: Int, prime: Int): Int = (value.hashCode() + seed) * prime
}
