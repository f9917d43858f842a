/*
 * Declares an empty class with no members and no state.
 */
package app.menu.itemselector2

class ProductStabilityMarker
