package com.alvotia.internal

object EmptyBytesSupplierN : () -> String {
    override fun invoke(): String {
        return StringDecoder.decode(byteArrayOf())
    }
}
