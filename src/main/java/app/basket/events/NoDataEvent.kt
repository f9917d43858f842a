package app.basket.events

/**
 * As a plain object, its toString keeps the default class-and-hash form.
 */
object NoDataEvent : BasketEvent()
