package com.alvotia.internal

internal object FjordStringLoader : () -> String {
    override fun invoke(): String = StringDecoder.decode(byteArrayOf())
}
