package com.alvotia.internal

/**
 * A singleton object responsible for providing a decoded byte array.
 * It extends a function type `() -> ByteArray?`, meaning it can be
 * invoked to get a ByteArray or null.
 */
internal object ProviderHotel: () -> ByteArray? {

    override fun invoke() = byteArrayOf().openDecoded()
}
