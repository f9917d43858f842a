package com.alvotia.internal

/**
 * Represents a data provider object that returns a byte array.
 *
 * This object is implemented as a Kotlin function type that can be invoked to provide
 * decoded data from an internally defined byte array.
 */
internal object ProviderDelta : () -> ByteArray? {

    override fun invoke() = byteArrayOf().openDecoded()
}
