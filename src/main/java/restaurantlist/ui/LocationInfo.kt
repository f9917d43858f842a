/*
 * Value holder that pairs a location id with a private tracking id; equality and hashing compare
 * both strings.
 */
package restaurantlist.ui

class LocationInfo(
    val id: String,
    private val trackingId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LocationInfo) return false

        if (id != other.id) return false
        if (trackingId != other.trackingId) return false

        return true
    }

    /**
     * The hash mixes both fields, as equals does, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + trackingId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LayoutInfo(id=$id, trackingId=$trackingId)"
    }
}
