/*
 * Value key that treats two instances as equal only when both name and index match. hashCode
 * combines them as 31 * name.hashCode() + index, so equal keys hash alike.
 */
package com.alvotia.internal

internal class NameIndexKey(val name: String, val index: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NameIndexKey) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (index != other.index) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + index.hashCode()
        return result
    }
}
