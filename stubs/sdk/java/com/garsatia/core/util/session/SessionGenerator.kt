package com.garsatia.core.util.session

import com.garsatia.core.util.HashUtils
import com.garsatia.core.util.rng.RandomNumbersGenerator

/** Makes the SDK's session ids. */
interface SessionGenerator {
    fun generate(): String
}

/** A session id is 10 secure random bytes as 20 upper-case hex characters. */
class SessionGeneratorImpl(private val randomNumbersGenerator: RandomNumbersGenerator) : SessionGenerator {
    override fun generate(): String = HashUtils.toHexUpper(randomNumbersGenerator.generateRandomBytes(10))
}
