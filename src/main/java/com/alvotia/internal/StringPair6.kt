package com.alvotia.internal

internal data class StringPair6(
    val a: String?,
    val b: String?,
) {
    // Two fixed values are folded into the hash alongside the pair.
    override fun hashCode(): Int {
        var result = (a?.hashCode() ?: 0) * 31
        result = (result + b.hashCode()) * 31
        result = (result + 70600) * 31
        return result + 1761578327041L.hashCode()
    }
}
