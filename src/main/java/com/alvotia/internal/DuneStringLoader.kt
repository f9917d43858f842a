package com.alvotia.internal

internal object DuneStringLoader : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
