package app.assistant3

/**
 * A rating that is bad, good or unknown.
 */
enum class ResponseRating {
    /**
     * Declaration order fixes each entry's ordinal and compareTo order.
     */
    Bad,
    Good,
    Unknown,
}
