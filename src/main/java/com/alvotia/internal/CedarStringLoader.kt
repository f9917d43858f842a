package com.alvotia.internal

internal object CedarStringLoader : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
