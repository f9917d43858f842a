package app.nav.core

/**
 * Somewhere the app can navigate to. A [Navigator] hands it to the first registered
 * launcher that can handle it.
 */
interface Destination
