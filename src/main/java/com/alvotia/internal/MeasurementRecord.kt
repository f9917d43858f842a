package com.alvotia.internal

internal data class MeasurementRecord(
    val width: Int,
    val height: Int,
    val host: String?,
    val path: String?,
    val port: Int?,
)
