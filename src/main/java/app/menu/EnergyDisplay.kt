/*
 * Wraps a single energy text read from JSON under the key EnergyDisplay, with equality, hash and
 * text form all taken from that one string; the alias below points to this same class.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class EnergyDisplay(
    @SerializedName("EnergyDisplay") val energyDisplay: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnergyDisplay) {
            return false
        }
        if (this.energyDisplay != other.energyDisplay) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return energyDisplay.hashCode()
    }

    override fun toString(): String {
        return "EnergyDisplay(energyDisplay=" + this.energyDisplay + ')'
    }
}

/**
 * The NutritionalInfo object of variations and modifiers has the same shape ({"EnergyDisplay": …}).
 */
typealias NutritionalInfo = EnergyDisplay
