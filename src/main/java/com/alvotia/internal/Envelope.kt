package com.alvotia.internal

data class Envelope(
    val items: List<*>?,
    val key: String?,
    val value: String?,
    val code: Int?,
)
