package com.alvotia.internal

internal object ProviderMike: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
