package com.alvotia.internal

internal object GroveStringLoader : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
