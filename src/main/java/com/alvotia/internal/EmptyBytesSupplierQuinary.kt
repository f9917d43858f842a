package com.alvotia.internal

object EmptyBytesSupplierQuinary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
