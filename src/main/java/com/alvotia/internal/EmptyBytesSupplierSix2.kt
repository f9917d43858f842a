package com.alvotia.internal

internal object EmptyBytesSupplierSix2 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
