package app.basket.events

/**
 * The flag has no default, so every caller must choose it.
 */
data class RetryEvent(
    val refreshMenu: Boolean
) : BasketEvent()
