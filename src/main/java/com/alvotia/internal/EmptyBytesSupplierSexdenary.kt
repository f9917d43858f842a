package com.alvotia.internal

object EmptyBytesSupplierSexdenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
