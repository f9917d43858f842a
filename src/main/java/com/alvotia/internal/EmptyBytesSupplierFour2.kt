package com.alvotia.internal

internal object EmptyBytesSupplierFour2 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
