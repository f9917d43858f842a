/*
 * Marker UI event with no data; as a plain class, instances are compared by identity.
 */
package app.basket.events

class NoOpEvent2 : UiEventMarker
