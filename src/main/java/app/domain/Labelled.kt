package app.domain

/**
 * A simple interface to represent any entity with a label.
 */
interface Labelled {
    val label: String?

    /**
     * The interface sets no rule linking id to label.
     */
    val id: String
}
