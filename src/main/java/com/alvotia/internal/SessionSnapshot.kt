package com.alvotia.internal

data class SessionSnapshot(
    val label: String?,
    val items: List<Any?>?,
    val extras: List<Any?>?,
    val flags: List<Any?>?,
)
