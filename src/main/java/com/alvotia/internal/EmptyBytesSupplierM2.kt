package com.alvotia.internal

internal object EmptyBytesSupplierM2 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
