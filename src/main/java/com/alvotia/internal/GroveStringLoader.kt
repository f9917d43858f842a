package com.alvotia.internal

internal object GroveStringLoader : () -> String {
    override fun invoke(): String = StringDecoder.decode(byteArrayOf())
}
