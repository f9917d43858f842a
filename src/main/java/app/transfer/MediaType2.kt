/*
 * Wraps a media type string with value equality: instances with the same representation are equal
 * and hash alike.
 */
package app.transfer

class MediaType(val representation: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaType) return false
        // The comparison is exact string equality, so "text/plain" and "TEXT/PLAIN" differ, and
        // wildcards do not match concrete types.
        return representation == other.representation
    }

    override fun hashCode(): Int = representation.hashCode()

    override fun toString(): String = "MediaType(representation='$representation')"

    companion object {
        val any = MediaType("*/*")
        val text = MediaType("text/*")
        private val plainText = MediaType("text/plain") // Unused
        private val html = MediaType("text/html") // Unused
        private val imageAny = MediaType("image/*") // Unused
    }
}
