/*
 * BasketEvent2 event that holds the url to open; as a plain class, instances are compared by
 * identity.
 */
package app.basket.events

class OpenUrlEvent(val url: String) : BasketEvent2
