package com.alvotia.internal

internal object ProviderJuliett: () -> ByteArray? {

    override fun invoke() = CryptoUtil.openDecoded(input = byteArrayOf())
}
