package com.alvotia.internal

internal object EmptyBytesSupplierH5 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
