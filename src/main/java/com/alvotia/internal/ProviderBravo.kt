package com.alvotia.internal

internal object ProviderBravo: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
