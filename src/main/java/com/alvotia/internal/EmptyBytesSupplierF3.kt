/*
 * On each call, returns openDecoded applied to a fresh empty byte array.
 */
package com.alvotia.internal

object EmptyBytesSupplierF3 : () -> ByteArray by { ByteArray(0).openDecoded() }
