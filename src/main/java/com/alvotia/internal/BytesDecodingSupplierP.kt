package com.alvotia.internal

internal object BytesDecodingSupplierP : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
