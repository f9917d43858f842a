package app.basket.events

/**
 * Stateless singleton; every retry dispatch reuses this one instance.
 */
public object RetryEvent : BasketItemEvent()
