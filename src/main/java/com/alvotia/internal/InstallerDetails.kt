package com.alvotia.internal

/**
 * Groups optional installer fields: a numeric code and three strings.
 */
data class InstallerDetails(
    val code: Int?,
    val name: String?,
    val label: String?,
    val source: String?,
)
