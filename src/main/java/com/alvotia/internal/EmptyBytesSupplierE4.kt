package com.alvotia.internal

object EmptyBytesSupplierE4 : () -> String {
    override fun invoke(): String {
        return StringDecoder.decode(byteArrayOf())
    }
}
