package com.alvotia.internal

data class TimedRecord2(
    val key: String,
    val createdAt: Long,
    var expiresAt: Long? = null
)
