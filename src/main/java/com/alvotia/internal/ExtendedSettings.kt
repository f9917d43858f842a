package com.alvotia.internal

data class ExtendedSettings(
    val major: Int?,
    val title: String?,
    val minor: Int?,
    val code: String?,
    val enabled: Boolean?,
    val priority: Int?,
    val count: Int?,
    val hidden: Boolean?,
    val stamp: Long?,
)
