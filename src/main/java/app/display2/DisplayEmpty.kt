/*
 * A data-free singleton DisplayItem, so every reference is the same instance.
 */
package app.display2

object DisplayEmpty : DisplayItem
