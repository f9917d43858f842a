/*
 * Holds one cached record: optional id, label and timestamps, plus three mutable lists.
 */
package com.alvotia.internal

data class CachedRecord(
    val recordId: Long?,
    val label: String?,
    val items: ArrayList<Any?>,
    val tags: ArrayList<Any?>,
    val links: ArrayList<Any?>,
    val createdAt: Long?,
    val updatedAt: Long?,
)
