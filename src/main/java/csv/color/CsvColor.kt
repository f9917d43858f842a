/*
 * Holds a serializable color string that can list one color per theme, and picks the entry for a
 * given theme. Equality, hashing and text output use only that raw string.
 */
package csv.color

import theme.Theme2
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.internal.model.CSVColor")
class CsvColor(private val color: String) {
    // A comma-separated color list is indexed by the theme's value; a single entry applies to every theme.
    fun resolveColor(theme: Theme2?): String {
        theme?.let {
            val values = color.split(",")
            if (values.isEmpty()) throw SerializationException("color value must have value")
            if (values.size == 1) return values[0]
            val index = it.value
            // For example, color "#000,#FFF" with theme value 1 gives "#FFF". An index at or past
            // the entry count throws IndexOutOfBoundsException.
            return values[index]
        }
        // With no theme, the whole string is returned unsplit, commas included.
        return color
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CsvColor) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "CSVColor(color=$color)"
    }
}
