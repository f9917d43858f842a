package app.basket.events

/**
 * Sealed, so a `when` over action events can be exhaustive without else.
 */
sealed class BasketActionEvent
