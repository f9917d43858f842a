package com.alvotia.internal

object EmptyNonceProvider : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(ByteArray(0))
}
