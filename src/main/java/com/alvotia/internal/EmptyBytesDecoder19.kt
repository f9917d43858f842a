package com.alvotia.internal

internal object EmptyBytesDecoder19 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
