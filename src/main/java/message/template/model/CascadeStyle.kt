/*
 * Holds a cascade layout's spacing, serializable under a fixed serial name. Equality, hashing and
 * text form are based on that one value.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.CascadeStyle")
class CascadeStyle(val spacing: Int = 10) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CascadeStyle) return false

        if (spacing != other.spacing) return false

        return true
    }

    override fun hashCode(): Int {
        // The default instance hashes to 10.
        return spacing
    }

    override fun toString(): String {
        return "CascadeStyle(spacing=$spacing)"
    }


}
