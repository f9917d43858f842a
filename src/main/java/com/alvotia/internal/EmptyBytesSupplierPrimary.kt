package com.alvotia.internal

object EmptyBytesSupplierPrimary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
