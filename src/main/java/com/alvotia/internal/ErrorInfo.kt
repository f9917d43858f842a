package com.alvotia.internal

internal data class ErrorInfo(
    val code: Int?,
    val name: String?,
    val type: String?,
    val label: String?,
) {
    // Hashes the text properties first and the code last.
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (label?.hashCode() ?: 0)
        result = result * 31 + (code?.hashCode() ?: 0)
        return result
    }
}
