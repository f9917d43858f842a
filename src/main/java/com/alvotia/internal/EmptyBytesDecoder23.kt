package com.alvotia.internal

internal object EmptyBytesDecoder23 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
