package app.basket.events

/**
 * No equals override is needed: a singleton object already compares by identity.
 */
public object NoDataEvent2 : BasketEvent()
