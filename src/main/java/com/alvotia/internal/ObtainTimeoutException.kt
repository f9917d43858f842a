package com.alvotia.internal

class ObtainTimeoutException(
    val resourceName: String
) : ProcessException("Data Exception: timeout obtaining $resourceName") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObtainTimeoutException) return false

        if (resourceName != other.resourceName) return false

        return true
    }

    override fun hashCode(): Int {
        return resourceName.hashCode()
    }
}
