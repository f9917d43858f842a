package com.alvotia.internal

object EmptyBytesSupplierQuattuordenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
