/*
 * Holds an image address together with its accessibility description, and compares images by both
 * values.
 */
package dynamiccontent.model

class DialogImage(
    val url: String,
    val contentDescription: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogImage) return false
        if (url != other.url) return false
        if (contentDescription != other.contentDescription) return false
        return true
    }
    /**
     * For example, if url hashes to h1 and contentDescription hashes to h2, the result is h1 * 31
     * + h2, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + (contentDescription.hashCode())
        return result
    }
    override fun toString(): String {
        return "DialogImage(url=$url, contentDescription=$contentDescription)"
    }
}
