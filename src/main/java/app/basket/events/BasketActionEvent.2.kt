package app.basket.events

/**
 * Sealed: every subclass must sit in this module and package, so when-checks over it can be
 * exhaustive.
 */
public sealed class BasketActionEvent
