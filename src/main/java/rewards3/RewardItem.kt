package rewards3

/**
 * Represents a reward item with its content, id, and position.
 */
interface RewardItem<T> {
    /** The content data specific to the reward type. */
    val content: T

    /** Unique identifier for the reward item. */
    val id: String

    /** Position for ordering in the UI. */
    val position: Double
}
