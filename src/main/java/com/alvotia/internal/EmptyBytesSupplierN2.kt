package com.alvotia.internal

internal object EmptyBytesSupplierN2 : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
