package com.alvotia.internal

internal object EmptyBytesSupplierI5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
