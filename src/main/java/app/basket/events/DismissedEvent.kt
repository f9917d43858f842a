package app.basket.events

/**
 * Singleton with no fields, so default identity equality is enough.
 */
internal object DismissedEvent : BasketEvent()
