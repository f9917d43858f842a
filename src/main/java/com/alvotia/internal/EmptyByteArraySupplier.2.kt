package com.alvotia.internal

internal object EmptyByteArraySupplier : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
