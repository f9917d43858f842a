package com.alvotia.internal

/**
 * Sixteen-field value record whose equality and hash both cover every field, so equal records
 * always hash alike. The tags and items lists compare with ArrayList equality, meaning same size
 * and equal elements in the same order, and links does the same when both sides are non-null.
 * Nullable fields hash as 0 and add nothing before the next multiply.
 */
internal class RecordData(
    val id: Long,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val expiresAt: Long,
    val label: String?,
    val tags: ArrayList<*>,
    val count: Long,
    val owner: ExtendedSettings?,
    val url: String?,
    val items: ArrayList<*>,
    val links: List<Any?>?,
    val size: Long,
    val enabled: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordData) return false

        val e = other
        if (id != e.id) return false
        if (title != e.title) return false
        if (subtitle != e.subtitle) return false
        if (description != e.description) return false
        if (createdAt != e.createdAt) return false
        if (updatedAt != e.updatedAt) return false
        if (expiresAt != e.expiresAt) return false
        if (label != e.label) return false
        if (tags != e.tags) return false
        if (count != e.count) return false
        if (owner != e.owner) return false
        if (url != e.url) return false
        if (items != e.items) return false
        if (links != e.links) return false
        if (size != e.size) return false
        if (enabled != e.enabled) return false
        return true
    }

    /**
     * Each field is added and the sum multiplied by 31, so id = 1 starts the chain at 31. Longs
     * hash as the XOR of their high and low halves, and enabled adds 1231 for true or 1237 for
     * false.
     */
    override fun hashCode(): Int {
        var i = id.hashCode() * 31
        i = (i + (title?.hashCode() ?: 0)) * 31
        i = (i + (subtitle?.hashCode() ?: 0)) * 31
        i = (i + (description?.hashCode() ?: 0)) * 31
        i = (createdAt.hashCode() + i) * 31
        i = (updatedAt.hashCode() + i) * 31
        i = (expiresAt.hashCode() + i) * 31
        i = (i + (label?.hashCode() ?: 0)) * 31
        i = (tags.hashCode() + i) * 31
        i = (count.hashCode() + i) * 31
        i = (i + (owner?.hashCode() ?: 0)) * 31
        i = (i + (url?.hashCode() ?: 0)) * 31
        i = (items.hashCode() + i) * 31
        i = (i + (links?.hashCode() ?: 0)) * 31
        i = (size.hashCode() + i) * 31
        i = i + enabled.hashCode()
        return i
    }
}
