package com.alvotia.internal

internal object EmptyBytesDecoder6 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
