package com.alvotia.internal

import org.json.JSONObject

class CollectionKey(
    val json: JSONObject,
    val priorityHolder: PriorityHolder,
    val intValue: Int,
    val optionalValue: Int?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionKey) return false

        if (json != other.json) return false
        if (priorityHolder != other.priorityHolder) return false
        if (intValue != other.intValue) return false
        if (optionalValue != other.optionalValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = json.hashCode()
        result = 31 * result + priorityHolder.hashCode()
        result = 31 * result + intValue
        result = 31 * result + (optionalValue?.hashCode() ?: 0)
        return result
    }
}
