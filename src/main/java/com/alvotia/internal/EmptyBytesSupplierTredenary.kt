package com.alvotia.internal

object EmptyBytesSupplierTredenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
