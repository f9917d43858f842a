package com.alvotia.internal

internal object EmptyBytesSupplierJ5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
