/*
 * Holds a cuisine's id and name as a value whose equality, hash and printed form all use both
 * fields, though only the name is public.
 */
package app.basket5

class Cuisine (
    private val id: String,
    val name: String
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cuisine) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Equal cuisines match on both strings, so mixing their hashes with 31 keeps equal objects in
     * the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cuisine(id=$id, name=$name)"
    }
}
