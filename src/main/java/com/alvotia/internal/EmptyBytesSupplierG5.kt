package com.alvotia.internal

internal object EmptyBytesSupplierG5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
