package com.alvotia.internal

/**
 * Holds three nullable strings, a version name, an OS version and CPU info, compared by value.
 */
internal data class StringTriple(
    val versionName1: String?,
    val osVersion: String?,
    val cpuInfo: String?
)
