package com.alvotia.internal

internal object EmptyBytesDecoder10 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
