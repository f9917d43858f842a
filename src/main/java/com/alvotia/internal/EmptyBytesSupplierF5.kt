package com.alvotia.internal

object EmptyBytesSupplierF5 : () -> String {
    override fun invoke(): String {
        return StringDecoder.decode(byteArrayOf())
    }
}
