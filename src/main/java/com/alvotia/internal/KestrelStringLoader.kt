package com.alvotia.internal

internal object KestrelStringLoader : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
