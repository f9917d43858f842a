package com.alvotia.internal

internal object BytesDecodingSupplierG : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
