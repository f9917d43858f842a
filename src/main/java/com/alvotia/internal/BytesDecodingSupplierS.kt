package com.alvotia.internal

internal object BytesDecodingSupplierS : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
