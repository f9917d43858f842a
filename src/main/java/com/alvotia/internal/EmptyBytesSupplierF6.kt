package com.alvotia.internal

internal object EmptyBytesSupplierF6 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
