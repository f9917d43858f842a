package com.alvotia.internal

data class TimingRecord(
    val startTime: Long?,
    val endTime: Long?,
    val durationMs: Long?,
    val status: String?,
    val count: Long?,
    val message: String?,
    val size: Long?,
    val checksum: String?
)
