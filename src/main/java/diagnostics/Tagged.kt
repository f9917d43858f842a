package diagnostics

/**
 * Interface for exposing tags describing the class.
 */
interface Tagged {
    /**
     * An optional name of the tag.
     */
    val name: String?

    /**
     * The actual tag to be used when logging an event.
     */
    fun tag(): String
}
