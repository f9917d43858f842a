package app.basket.events

/**
 * Plain object: a single instance shared by every back dispatch.
 */
public object BackEvent : BasketEvent()
