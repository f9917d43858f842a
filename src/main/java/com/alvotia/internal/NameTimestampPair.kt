package com.alvotia.internal

data class NameTimestampPair(
    val name: String?,
    val timestamp: Long?,
)
