package com.garsatia.core.util.rng

/** The device-fingerprint SDK's source of random bytes. */
interface RandomNumbersGenerator {
    fun generateRandomBytes(size: Int): ByteArray

    /** [count] random bytes (the SDK hashes them into a stand-in customer id). */
    fun generate(count: Int): ByteArray = generateRandomBytes(count)
}
