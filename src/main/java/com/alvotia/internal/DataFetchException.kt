package com.alvotia.internal

/**
 * Thrown when a specific field or data cannot be obtained.
 * Extends ProcessException and includes the name of the field that could not be retrieved
 * in its error message.
 */
internal class DataFetchException(val fieldName: String) : ProcessException("Data Exception: error obtaining $fieldName") {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DataFetchException) {
            return false
        }
        return fieldName == other.fieldName
    }

    override fun hashCode(): Int = fieldName.hashCode()
}
