/*
 * Value holder for three longs and six optional strings, compared field by field as a data class.
 */
package com.alvotia.internal

internal data class SessionInfo(
    val firstLong: Long,
    val secondLong: Long,
    val thirdLong: Long,
    val tag: String?,
    val label: String?,
    val title: String?,
    val summary: String?,
    val detail: String?,
    val reference: String?,
)
