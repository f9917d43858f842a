package com.alvotia.internal

object EmptyHeaderProvider : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(ByteArray(0))
}
