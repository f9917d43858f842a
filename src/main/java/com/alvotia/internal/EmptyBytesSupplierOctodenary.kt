package com.alvotia.internal

object EmptyBytesSupplierOctodenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
