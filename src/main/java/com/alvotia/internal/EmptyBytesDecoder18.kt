package com.alvotia.internal

internal object EmptyBytesDecoder18 : () -> Any? {
    override fun invoke(): Any? = openDecoded(
        ByteArray(0)
    )
}
