/*
 * Pairs a basket item's display state with its row callbacks; only the two counter callbacks take
 * a quantity argument.
 */
package app.basket2

data class BasketItemUiModel(
    val state: BasketItemUiState,
    val removeByStepperListener: () -> Unit,
    val removeBySwipeListener: () -> Unit,
    val notesClickListener: () -> Unit,
    val onCounterIncreaseListener: (quantity: Int) -> Unit,
    val onCounterDecreaseListener: (quantity: Int) -> Unit,
    val itemClickListener: () -> Unit,
    val onNotesTipShown: () -> Unit,
)
