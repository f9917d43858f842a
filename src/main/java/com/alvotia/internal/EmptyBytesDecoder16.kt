package com.alvotia.internal

internal object EmptyBytesDecoder16 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
