package com.alvotia.internal

internal object EmptyBytesSupplierFifteen2 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
