package com.alvotia.internal

internal data class SessionRecord(
    val startTime: Long,
    val endTime: Long,
    val parentId: Long?,
    val key: String,
)
