package com.alvotia.internal

data class LocationFix(
    val provider: String,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: String?,
    val source: String?,
)
