/*
 * Wraps the Data array from JSON in a private list of untyped items that other code cannot read.
 * Equality and hashing both delegate to that list, so element equality and order decide whether
 * two instances match.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class ReorderVariations {

    @SerializedName("Data")
    private var reorderVariations = emptyList<Any>()

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is ReorderVariations) {
            return this.reorderVariations == o.reorderVariations
        }
        return false
    }

    override fun hashCode(): Int {
        return reorderVariations.hashCode()
    }

    override fun toString(): String {
        return ("ReorderVariations(reorderVariations="
                + reorderVariations + ")")
    }
}
