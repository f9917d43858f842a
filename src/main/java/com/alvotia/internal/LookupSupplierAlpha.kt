package com.alvotia.internal

// Each supplier hands its byte data to CryptoUtil.openDecoded.
private val lookupSupplierAlpha = { CryptoUtil.openDecoded(byteArrayOf()) }
