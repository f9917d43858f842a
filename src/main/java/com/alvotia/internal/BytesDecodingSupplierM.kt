package com.alvotia.internal

internal object BytesDecodingSupplierM : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
