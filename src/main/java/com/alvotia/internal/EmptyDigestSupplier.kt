package com.alvotia.internal

internal object EmptyDigestSupplier : () -> String {
    override fun invoke(): String = ByteStringDecoder.decode(byteArrayOf())
}
