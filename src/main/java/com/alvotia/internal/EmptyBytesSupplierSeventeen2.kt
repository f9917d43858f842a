package com.alvotia.internal

internal object EmptyBytesSupplierSeventeen2 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
