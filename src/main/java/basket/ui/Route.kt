/*
 * Sealed base of the basket routes; each subclass supplies its fixed address string.
 */
package basket.ui

sealed class Route(val routeAddress: String)
