package com.alvotia.internal

internal object BytesDecodingSupplierN : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
