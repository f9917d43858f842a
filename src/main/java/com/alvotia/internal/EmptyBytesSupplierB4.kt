package com.alvotia.internal

object EmptyBytesSupplierB4 : () -> String {
    override fun invoke(): String {
        return StringDecoder.decode(byteArrayOf())
    }
}
