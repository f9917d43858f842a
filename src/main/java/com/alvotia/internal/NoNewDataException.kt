/*
 * Signals that a named data source had no new data; two instances are equal, and hash alike, when
 * their dataSource strings match, regardless of stack trace.
 */
package com.alvotia.internal

internal class NoNewDataException(val dataSource: String) :
    ProcessException("Data Exception: no new data available for $dataSource") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoNewDataException) return false
        if (dataSource != other.dataSource) return false
        return true
    }

    override fun hashCode(): Int {
        return dataSource.hashCode()
    }

}
