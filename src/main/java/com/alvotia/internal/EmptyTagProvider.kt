package com.alvotia.internal

object EmptyTagProvider : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(ByteArray(0))
}
