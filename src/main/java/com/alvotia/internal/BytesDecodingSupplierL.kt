package com.alvotia.internal

internal object BytesDecodingSupplierL : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
