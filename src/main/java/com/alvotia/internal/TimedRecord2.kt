/*
 * Pairs a key and creation time with an optional, mutable expiry, and JvmOverloads also gives Java
 * a two-argument constructor.
 */
package com.alvotia.internal

data class TimedRecord2 @JvmOverloads constructor(
    val key: String,
    val createdAt: Long,
    var expiresAt: Long? = null
)
