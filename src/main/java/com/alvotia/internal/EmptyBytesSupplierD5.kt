package com.alvotia.internal

internal object EmptyBytesSupplierD5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
