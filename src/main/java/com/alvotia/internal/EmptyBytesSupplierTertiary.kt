package com.alvotia.internal

object EmptyBytesSupplierTertiary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
