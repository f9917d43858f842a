/*
 * UiEventMarker with no state; each construction yields a distinct instance that is compared by
 * identity.
 */
package app.basket.events

public class NoOpEvent3 : UiEventMarker
