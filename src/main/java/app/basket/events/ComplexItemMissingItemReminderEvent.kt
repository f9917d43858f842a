/*
 * BasketItemEvent carrying one flag, isReviewCustomization; data class equality compares only that
 * flag.
 */
package app.basket.events

public data class ComplexItemMissingItemReminderEvent(
    val isReviewCustomization: Boolean,
) : BasketItemEvent()
