/*
 * Data class of eleven session values: three Longs, two Ints, three nullable strings, a nullable
 * Boolean, plus nullable RecordData and SessionRecord5, with equality field by field.
 */
package com.alvotia.internal

internal data class SessionRecord4(
    val interval: Long,
    val second: Long,
    val third: Int,
    val fourth: Int,
    val fifth: Long,
    val sixth: String?,
    val seventh: String?,
    val eighth: Boolean?,
    val ninth: String?,
    val tenth: RecordData?,
    val eleventh: SessionRecord5?,
)
