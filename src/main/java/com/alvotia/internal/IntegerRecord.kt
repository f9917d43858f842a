/*
 * Holds six nullable integers and compares them field by field, so two records are equal only when
 * every field matches, with null equal only to null.
 */
package com.alvotia.internal

internal class IntegerRecord(
    val left: Int?,
    val top: Int?,
    val right: Int?,
    val bottom: Int?,
    val maxWidth: Int?,
    val maxHeight: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegerRecord) return false

        val l = other
        if (left != l.left) return false
        if (top != l.top) return false
        if (right != l.right) return false
        if (bottom != l.bottom) return false
        if (maxWidth != l.maxWidth) return false
        if (maxHeight != l.maxHeight) return false
        return true
    }

    /**
     * Each null field adds 0 before the multiply by 31; with left = 1 and every other field null,
     * the hash is 1 × 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var i = (left?.hashCode() ?: 0) * 31
        i = (i + (top?.hashCode() ?: 0)) * 31
        i = (i + (right?.hashCode() ?: 0)) * 31
        i = (i + (bottom?.hashCode() ?: 0)) * 31
        i = (i + (maxWidth?.hashCode() ?: 0)) * 31
        return i + (maxHeight?.hashCode() ?: 0)
    }
}
