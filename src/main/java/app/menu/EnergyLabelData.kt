/*
 * Holds three optional energy-label URLs from JSON and compares, hashes and prints them field by
 * field in constructor order.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class EnergyLabelData(
    @SerializedName("SmallEnergyLabelUrl") val smallEnergyLabelUrl: String?,
    @SerializedName("LargeEnergyLabelUrl") val largeEnergyLabelUrl: String?,
    @SerializedName("EnergyLabelDatasheetUrl") val energyLabelDatasheetUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnergyLabelData) {
            return false
        }
        // Each URL comparison treats two nulls as equal, and a null against any string, even an
        // empty one, as unequal.
        if (this.smallEnergyLabelUrl != other.smallEnergyLabelUrl) {
            return false
        }
        if (this.largeEnergyLabelUrl != other.largeEnergyLabelUrl) {
            return false
        }
        if (this.energyLabelDatasheetUrl != other.energyLabelDatasheetUrl) {
            return false
        }
        return true
    }

    /**
     * Null URLs each add 0, so an instance with all three null hashes to 31*(31*0+0)+0 = 0.
     */
    override fun hashCode(): Int {
        return 31 * (31 *
                (smallEnergyLabelUrl?.hashCode() ?: 0) + (largeEnergyLabelUrl?.hashCode() ?: 0)) + (energyLabelDatasheetUrl?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "EnergyLabelData(smallEnergyLabelUrl=" + this.smallEnergyLabelUrl + ", largeEnergyLabelUrl=" + this.largeEnergyLabelUrl + ", energyLabelDatasheetUrl=" + this.energyLabelDatasheetUrl + ')'
    }
}
