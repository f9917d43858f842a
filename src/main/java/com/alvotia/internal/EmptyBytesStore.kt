package com.alvotia.internal

internal object EmptyBytesStore : Function0<ByteArray> {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(byteArrayOf())
}
