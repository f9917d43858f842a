package com.alvotia.internal

/** The task for [dataSource] could not be scheduled on the SDK's thread. */
class SchedulingFailedException(
    val dataSource: String
) : ProcessException("Data Exception: could not schedule the task for $dataSource") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SchedulingFailedException) return false
        return dataSource == other.dataSource
    }

    override fun hashCode(): Int = dataSource.hashCode()
}
