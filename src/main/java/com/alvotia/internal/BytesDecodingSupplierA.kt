package com.alvotia.internal

internal object BytesDecodingSupplierA : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
