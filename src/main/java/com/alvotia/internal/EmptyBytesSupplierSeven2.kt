package com.alvotia.internal

internal object EmptyBytesSupplierSeven2 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
