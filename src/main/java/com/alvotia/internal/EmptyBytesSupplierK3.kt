package com.alvotia.internal

internal object EmptyBytesSupplierK3 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
