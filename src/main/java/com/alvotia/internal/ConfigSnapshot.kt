/*
 * Value holder for counts, a timestamp, two flags and four optional settings, compared field by
 * field.
 */
package com.alvotia.internal

data class ConfigSnapshot(
    val count: Int,
    val limit: Int,
    val stamp: Long,
    val enabled: Boolean,
    val active: Boolean,
    val name: String?,
    val label: String?,
    val threshold: Int?,
    val flag: Boolean?,
)
