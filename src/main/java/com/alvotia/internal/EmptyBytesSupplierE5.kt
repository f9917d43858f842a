package com.alvotia.internal

internal object EmptyBytesSupplierE5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
