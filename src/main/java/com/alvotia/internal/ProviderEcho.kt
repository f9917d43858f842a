package com.alvotia.internal

/**
 * An object that returns the value CryptoUtil decodes from an embedded byte array.
 */
internal object ProviderEcho : () -> ByteArray? {

    override fun invoke() = byteArrayOf().openDecoded()
}
