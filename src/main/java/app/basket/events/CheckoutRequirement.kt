package app.basket.events

/**
 * Whether a check must be passed before the checkout screen opens. NotRequired lets the basket go
 * straight on to checkout.
 */
sealed interface CheckoutRequirement

data object NotRequired : CheckoutRequirement
