package com.alvotia.internal

object EmptyChallengeProvider : () -> ByteArray {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(ByteArray(0))
}
