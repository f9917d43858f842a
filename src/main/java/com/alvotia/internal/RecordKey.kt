/*
 * Value type bundling a nullable Long, a label, a Long and a JsonPayload, with equality over all
 * four.
 */
package com.alvotia.internal

internal data class RecordKey(
    val first:Long?,
    val label:String,
    val second:Long,
    val third:JsonPayload
)
