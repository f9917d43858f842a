package com.alvotia.internal

internal object EmptyBytesSupplierC5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
