package com.alvotia.internal

/**
 * Object responsible for providing byte array data from its invocation.
 * Extends the function type `() -> ByteArray?`, meaning it can be invoked to return
 * a nullable ByteArray.
 */
internal object ProviderLima : () -> ByteArray? {

    override fun invoke() = byteArrayOf().openDecoded()
}
