/*
 * Models a discount control that is either hidden or visible with state.
 */
package app.domain

sealed interface DiscountState {
    object Hidden : DiscountState
    data class Visible(
        val isChecked: Boolean,
        val discountValue: String,
        val hasError: Boolean = false,
    ) : DiscountState
}
