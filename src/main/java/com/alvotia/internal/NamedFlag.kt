package com.alvotia.internal

internal data class NamedFlag(
    val name: String?,
    val enabled: Boolean?,
)
