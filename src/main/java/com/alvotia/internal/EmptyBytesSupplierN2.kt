package com.alvotia.internal

internal object EmptyBytesSupplierN2 : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(byteArrayOf())
}
