/*
 * On each call, returns openDecoded applied to a fresh empty byte array.
 */
package com.alvotia.internal

object EmptyBytesSupplierJ2 : () -> ByteArray by { ByteArray(0).openDecoded() }
