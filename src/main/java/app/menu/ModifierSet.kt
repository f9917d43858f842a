/*
 * Pairs an id with one Modifier2 read from JSON. Because modifier is lateinit, any read of it
 * throws UninitializedPropertyAccessException if it was never filled, and that includes the reads
 * in equals, hashCode and toString.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class ModifierSet {

    @SerializedName("Id")
    var id = ""
        private set

    @SerializedName("Modifier")
    lateinit var modifier: Modifier2
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is ModifierSet) {
            if (this.id != o.id) return false
            return this.modifier == o.modifier
        }
        return false
    }

    override fun hashCode(): Int {
        var h = id.hashCode()
        h = h * 31 + modifier.hashCode()
        return h
    }

    override fun toString(): String {
        return ("ModifierSet(id=" + this.id + ", modifier=" + this.modifier + ")")
    }
}
