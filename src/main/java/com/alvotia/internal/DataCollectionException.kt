package com.alvotia.internal

/** The data of [dataSource] could not be collected: its task did not start. */
class DataCollectionException(
    val dataSource: String
) : ProcessException("Data Exception: could not collect data for $dataSource") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataCollectionException) return false
        return dataSource == other.dataSource
    }

    override fun hashCode(): Int = dataSource.hashCode()
}
