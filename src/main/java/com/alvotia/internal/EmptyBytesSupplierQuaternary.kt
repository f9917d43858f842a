package com.alvotia.internal

object EmptyBytesSupplierQuaternary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
