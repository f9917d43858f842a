package com.alvotia.internal

internal object EmptyBytesSupplierA5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
