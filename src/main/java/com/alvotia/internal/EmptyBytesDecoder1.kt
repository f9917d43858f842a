package com.alvotia.internal

internal object EmptyBytesDecoder1 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
