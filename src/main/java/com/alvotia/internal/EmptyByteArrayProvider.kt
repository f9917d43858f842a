package com.alvotia.internal

internal object EmptyByteArrayProvider : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
