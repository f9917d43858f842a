package com.alvotia.internal

internal object AmberStringLoader : () -> String {
    override fun invoke(): String = StringDecoder.decode(byteArrayOf())
}
