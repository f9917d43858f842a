package app.basket.display

/** Marker interface without members. */
interface DisplayMarker
