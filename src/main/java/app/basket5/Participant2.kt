/*
 * Holds a participant's id and name as a value whose equality and hash use both fields.
 */
package app.basket5

class Participant2 (
    val id: String,
    val name: String,
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Participant2) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    /**
     * The printed label reads Participant, not Participant2, so log text does not match the class
     * name.
     */
    override fun toString(): String {
        return "Participant(id=$id, name=$name)"
    }
}
