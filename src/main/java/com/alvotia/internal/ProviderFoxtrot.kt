package com.alvotia.internal

internal object ProviderFoxtrot: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
