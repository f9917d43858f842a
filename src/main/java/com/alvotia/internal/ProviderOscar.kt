package com.alvotia.internal

internal object ProviderOscar: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
