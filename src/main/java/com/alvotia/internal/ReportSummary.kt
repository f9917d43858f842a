package com.alvotia.internal

class ReportSummary(
    val name: String?, val label: String?, val source: String?,
    val count: Int?, val timestamp: Long, val tag: String?,
    val items: List<Any?>, val expiresAt: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportSummary) return false

        if (name != other.name) return false
        if (label != other.label) return false
        if (source != other.source) return false
        if (count != other.count) return false
        if (timestamp != other.timestamp) return false
        if (tag != other.tag) return false
        if (items != other.items) return false
        if (expiresAt != other.expiresAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        // fixed component that equals() does not compare
        result = 31 * result + 1
        result = 31 * result + items.hashCode()
        result = 31 * result + (expiresAt?.hashCode() ?: 0)
        return result
    }
}
