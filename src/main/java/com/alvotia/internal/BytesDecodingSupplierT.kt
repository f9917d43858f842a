package com.alvotia.internal

internal object BytesDecodingSupplierT : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
