/*
 * Private file-level lambda; each call reruns CryptoUtil.openDecoded without caching.
 */
package com.alvotia.internal

private val lookupSupplierJuliet = { CryptoUtil.openDecoded(byteArrayOf()) }
