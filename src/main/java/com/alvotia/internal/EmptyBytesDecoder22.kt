package com.alvotia.internal

internal object EmptyBytesDecoder22 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
