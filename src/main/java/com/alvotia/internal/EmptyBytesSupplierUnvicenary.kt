package com.alvotia.internal

object EmptyBytesSupplierUnvicenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
