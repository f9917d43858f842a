package com.alvotia.internal

internal object BytesDecodingSupplierB : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
