package com.alvotia.internal

internal object EmptyBytesDecoder9 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
