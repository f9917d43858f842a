package com.alvotia.internal

/**
 * Supplies the value that CryptoUtil.openDecoded decodes from an embedded byte array.
 */
internal object ProviderAlpha : () -> ByteArray? {

    override fun invoke() = byteArrayOf().openDecoded()
}
