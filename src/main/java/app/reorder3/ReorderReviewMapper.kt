/*
 * Turns a reorder flag and a review flag into one of four order button states. It wraps the two
 * booleans in a private data class and matches that pair against each combination.
 */
package app.reorder3

class ReorderReviewMapper {
    fun mapReorderReview(
        reorder: Boolean, review: Boolean
    ): app.prileno.buttons.OrderButtonsState {
        // The match compares by value because data classes generate equals, so (reorder = true,
        // review = false) selects ReorderOnly.
        return when (ReorderReviewFlags(reorder, review)) {
            ReorderReviewFlags(reorder = true, review = true) -> app.prileno.buttons.OrderButtonsState.ReorderAndReview
            ReorderReviewFlags(reorder = true, review = false) -> app.prileno.buttons.OrderButtonsState.ReorderOnly
            ReorderReviewFlags(reorder = false, review = true) -> app.prileno.buttons.OrderButtonsState.ReviewOnly
            ReorderReviewFlags(reorder = false, review = false) -> app.prileno.buttons.OrderButtonsState.NoButtons
            else -> app.prileno.buttons.OrderButtonsState.NoButtons
        }
    }

    /**
     * Exists only to give the two flags value equality for the when above.
     */
    private data class ReorderReviewFlags(
        val reorder: Boolean,
        val review: Boolean,
    )
}
