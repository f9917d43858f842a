package com.alvotia.internal

internal object EmptyBytesSupplierB5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
