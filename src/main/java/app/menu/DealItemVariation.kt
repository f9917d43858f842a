/*
 * Holds one deal item variation read by Gson from the JSON keys named in each SerializedName. All
 * four fields are used by equals, hashCode and toString, and their private setters mean code
 * outside the class can only read them.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class DealItemVariation {

    @SerializedName("DealItemVariationId")
    var id = ""
        private set

    @SerializedName("AdditionPrice")
    var additionPrice = 0.0
        private set

    @SerializedName("MinChoices")
    var minChoices = 0
        private set

    @SerializedName("MaxChoices")
    var maxChoices = 0
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is DealItemVariation) {
            if (this.id != o.id) return false
            // Double.compare is used instead of == so that equality agrees with Double.hashCode:
            // two NaN prices count as equal, while 0.0 and -0.0 do not.
            if (java.lang.Double.compare(this.additionPrice, o.additionPrice) != 0) return false
            if (this.minChoices != o.minChoices) return false
            return this.maxChoices == o.maxChoices
        }
        return false
    }

    override fun hashCode(): Int {
        var h = id.hashCode()
        h = h * 31 + additionPrice.hashCode()
        h = h * 31 + minChoices.hashCode()
        h = h * 31 + maxChoices.hashCode()
        return h
    }

    override fun toString(): String {
        return ("DealItemVariation(id=" + this.id + ", additionPrice=" + this.additionPrice
                + ", minChoices=" + this.minChoices + ", maxChoices=" + this.maxChoices + ")")
    }
}
