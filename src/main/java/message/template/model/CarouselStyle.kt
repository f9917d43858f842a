/*
 * Holds a carousel's spacing and maximum child width, serializable under a fixed serial name.
 * Equality, hashing and text form are all based on both values.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.CarouselStyle")
class CarouselStyle(val spacing: Int = 10, val maxChildWidth: Int = 240) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselStyle) return false

        if (spacing != other.spacing) return false
        if (maxChildWidth != other.maxChildWidth) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from spacing and folding in maxChildWidth gives the defaults a hash of 31 * 10
        // + 240 = 550.
        var result = spacing
        result = 31 * result + maxChildWidth
        return result
    }

    override fun toString(): String {
        return "CarouselStyle(spacing=$spacing, maxChildWidth=$maxChildWidth)"
    }
}
