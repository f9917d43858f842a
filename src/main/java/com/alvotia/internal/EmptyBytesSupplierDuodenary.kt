package com.alvotia.internal

object EmptyBytesSupplierDuodenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
