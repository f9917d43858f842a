package com.alvotia.internal

internal object BytesDecodingSupplierI : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
