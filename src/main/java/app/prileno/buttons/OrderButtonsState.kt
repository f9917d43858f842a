package app.prileno.buttons

/**
 * Which order action buttons are shown.
 */
sealed interface OrderButtonsState {
    /**
     * No buttons.
     */
    data object NoButtons : OrderButtonsState

    /**
     * Reorder button only.
     */
    data object ReorderOnly : OrderButtonsState

    /**
     * Review button only.
     */
    data object ReviewOnly : OrderButtonsState

    /**
     * Both Reorder and Review buttons.
     */
    data object ReorderAndReview : OrderButtonsState
}
