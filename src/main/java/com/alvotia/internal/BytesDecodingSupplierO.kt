package com.alvotia.internal

internal object BytesDecodingSupplierO : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
