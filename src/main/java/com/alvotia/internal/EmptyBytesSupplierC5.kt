package com.alvotia.internal

internal object EmptyBytesSupplierC5 : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(byteArrayOf())
}
