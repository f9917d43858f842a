/*
 * A sealed marker for display items, so every implementation sits in this module and package and a
 * `when` over it can be exhaustive.
 */
package app.display2

sealed interface DisplayItem
