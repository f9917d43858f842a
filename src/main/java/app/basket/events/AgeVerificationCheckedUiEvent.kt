/*
 * A single UI event marker with no state; as a data object, its toString prints its name.
 */
package app.basket.events

data object AgeVerificationCheckedUiEvent : UiEventMarker
