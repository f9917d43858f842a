/*
 * Describes a group of modifiers read from JSON: its id, its choice limits, the list of modifier
 * entries it holds, and a name. The name is stored raw in _name and exposed through name, which
 * turns a missing or null JSON name into an empty string.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class ModifierGroup2 {

    @SerializedName("Id")
    var id = ""
        private set

    @SerializedName("MaxChoices")
    var maxChoices = 0
        private set

    @SerializedName("MinChoices")
    var minChoices = 0
        private set

    @SerializedName("Modifiers")
    var modifiers = emptyList<String?>()
        private set

    /**
     * equals, hashCode and toString use _name rather than name, so a null name is told apart from
     * every string, including the fallback that name returns.
     */
    @SerializedName("Name")
    private var _name: String? = null

    val name: String
        get() = _name ?: ""

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is ModifierGroup2) {
            if (this.id != o.id) return false
            if (this.maxChoices != o.maxChoices) return false
            if (this.minChoices != o.minChoices) return false
            if (this.modifiers != o.modifiers) return false
            return this._name == o._name
        }
        return false
    }

    override fun hashCode(): Int {
        var h = id.hashCode()
        h = h * 31 + maxChoices.hashCode()
        h = h * 31 + minChoices.hashCode()
        h = h * 31 + modifiers.hashCode()
        h = h * 31 + if (_name == null) 0 else _name.hashCode()
        return h
    }

    override fun toString(): String {
        return ("ModifierGroup(id=" + id + ", maxChoices=" + maxChoices + ", minChoices="
                + minChoices + ", modifiers=" + modifiers + ", _name=" + _name + ")")
    }
}
