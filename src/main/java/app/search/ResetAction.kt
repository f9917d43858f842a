package app.search

/**
 * Defines the type of action taken to prompt reset
 * of search.
 */
enum class ResetAction {
    /**
     * Constant order fixes each ordinal, so reordering changes ordinal() results.
     */
    RESET_BUTTON, // reset by pressing button
    RESET_LINK, // reset by selecting link
}
