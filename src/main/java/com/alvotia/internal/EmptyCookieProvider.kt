package com.alvotia.internal

object EmptyCookieProvider : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(ByteArray(0))
}
