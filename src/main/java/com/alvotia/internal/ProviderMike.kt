/*
 * Returns openDecoded's nullable result for an inline byte array on each call.
 */
package com.alvotia.internal

internal object ProviderMike: () -> ByteArray? {

    override fun invoke() = byteArrayOf().openDecoded()
}
