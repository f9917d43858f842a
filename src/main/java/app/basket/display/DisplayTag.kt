/*
 * Describes a tag with a display name and two colour strings, compared by value.
 */
package app.basket.display

class DisplayTag(
    private val backgroundColour: String,
    private val colour: String,
    val displayName: String,
) {
    /**
     * All three fields count, so tags that share a displayName but differ in either colour are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayTag) return false

        if (backgroundColour != other.backgroundColour) return false
        if (colour != other.colour) return false
        return displayName == other.displayName
    }

    override fun hashCode(): Int {
        var result = backgroundColour.hashCode()
        result = 31 * result + colour.hashCode()
        result = 31 * result + displayName.hashCode()
        return result
    }

    override fun toString(): String = "DisplayTag(backgroundColour=$backgroundColour, colour=$colour, displayName=$displayName)"
}
