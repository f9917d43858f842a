package com.alvotia.internal

internal data class KeyValuePair(
    val name: String?,
    val value: String?
)
