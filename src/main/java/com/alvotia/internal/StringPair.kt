package com.alvotia.internal

internal data class StringPair(
    val key: String?,
    val value: String?
)
