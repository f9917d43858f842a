package com.alvotia.internal

internal object EmptyBytesSupplierF6 : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(byteArrayOf())
}
