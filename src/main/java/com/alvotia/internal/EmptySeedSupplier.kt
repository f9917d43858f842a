package com.alvotia.internal

internal object EmptySeedSupplier : () -> String {
    override fun invoke(): String = ByteStringDecoder.decode(byteArrayOf())
}
