package com.alvotia.internal

internal object EmptyBytesDecoder4 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
