package com.alvotia.internal

internal object FjordStringLoader : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
