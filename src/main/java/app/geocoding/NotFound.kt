/*
 * Singleton Throwable without message or cause, so every throw shares one instance.
 */
package app.geocoding

data object NotFound : Throwable()
