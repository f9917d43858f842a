/*
 * Sealed, Serializable root type whose subclasses must live in this package and module.
 */
package app.location

import java.io.Serializable

sealed class LocationHistoryBase : Serializable
