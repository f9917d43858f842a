package com.alvotia.internal

internal object MeadowStringLoader : () -> String {
    override fun invoke(): String = StringDecoder.decode(byteArrayOf())
}
