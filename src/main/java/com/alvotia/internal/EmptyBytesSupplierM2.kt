package com.alvotia.internal

internal object EmptyBytesSupplierM2 : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(byteArrayOf())
}
