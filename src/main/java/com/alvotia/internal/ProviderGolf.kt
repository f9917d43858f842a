package com.alvotia.internal

internal object ProviderGolf: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
