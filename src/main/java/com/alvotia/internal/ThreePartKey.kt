/*
 * Compares three-part keys by value, so keys with equal parts act as one key in hash maps and
 * sets.
 */
package com.alvotia.internal

/**
 * Represents a composite key consisting of three string parts.
 */
internal class ThreePartKey(
    val firstPart: String?,
    val secondPart: String?,
    val thirdPart: String?
) {
    /**
     * The parts are checked in order with ==, and null equals null, so two all-null keys are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThreePartKey) {
            return false
        }
        if (firstPart != other.firstPart) {
            return false
        }
        if (secondPart != other.secondPart) {
            return false
        }
        if (thirdPart != other.thirdPart) {
            return false
        }
        return true
    }

    /**
     * Builds a 31-multiplier hash with null parts counted as 0, so a key with all parts null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = firstPart?.hashCode() ?: 0
        result = 31 * result + (secondPart?.hashCode() ?: 0)
        result = 31 * result + (thirdPart?.hashCode() ?: 0)
        return result
    }
}
