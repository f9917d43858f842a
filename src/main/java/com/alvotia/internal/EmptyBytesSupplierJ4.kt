package com.alvotia.internal

object EmptyBytesSupplierJ4 : () -> String {
    override fun invoke(): String {
        return StringDecoder.decode(byteArrayOf())
    }
}
