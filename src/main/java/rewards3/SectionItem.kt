package rewards3

/**
 * Represents a section item in the rewards screen.
 */
interface SectionItem<T> {
    /** The content data specific to the section type. */
    val content: T

    /** Unique identifier for the section. */
    val id: String

    /** Position for ordering in the UI. */
    val position: Double
}
