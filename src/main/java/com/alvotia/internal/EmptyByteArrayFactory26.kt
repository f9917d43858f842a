package com.alvotia.internal

internal object EmptyByteArrayFactory26 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
