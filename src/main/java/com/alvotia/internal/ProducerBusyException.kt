package com.alvotia.internal

class ProducerBusyException(
    val producerName: String
) : ProcessException("Data Exception: producer for $producerName is busy") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProducerBusyException) return false

        if (producerName != other.producerName) return false

        return true
    }

    override fun hashCode(): Int {
        return producerName.hashCode()
    }
}
