/*
 * Value key that is equal only when all four strings match, where a null first or second equals
 * only null.
 */
package com.alvotia.internal

internal class QuadKey(val first: String?, val second: String?, val third: String, val fourth: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QuadKey) {
            return false
        }
        if (first != other.first) {
            return false
        }
        if (second != other.second) {
            return false
        }
        if (third != other.third) {
            return false
        }
        if (fourth != other.fourth) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Fields fold in order with multiplier 31 and a null counts as 0, so keys that are equal
        // always hash the same.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + third.hashCode()
        result = 31 * result + fourth.hashCode()
        return result
    }
}
