package com.alvotia.internal

internal object BytesDecodingSupplierF : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
