package com.alvotia.internal

data class NamedFlag(
    val name: String?,
    val enabled: Boolean?,
)
