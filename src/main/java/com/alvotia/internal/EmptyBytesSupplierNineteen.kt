package com.alvotia.internal

internal object EmptyBytesSupplierNineteen : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
