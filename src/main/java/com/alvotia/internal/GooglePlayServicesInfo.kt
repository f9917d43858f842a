package com.alvotia.internal

/**
 * Holds the installed Google Play Services version.
 */
internal data class GooglePlayServicesInfo(
    val googlePlayServicesVersion: Int?
)
