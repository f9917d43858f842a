package com.alvotia.internal

internal object ProviderIndia: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
