package app.search

/**
 * Enum class defining the possible types of errors.
 */
enum class ErrorType2 {
    NETWORK,
    SERVER,
    /**
     * Covers every error that is neither NETWORK nor SERVER.
     */
    OTHER
}
