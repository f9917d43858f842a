package com.alvotia.internal

internal object BytesDecodingSupplierE : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
