package com.alvotia.internal

internal object BytesDecodingSupplierU : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
