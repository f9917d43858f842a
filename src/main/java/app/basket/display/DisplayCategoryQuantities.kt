/*
 * Category quantities exposed as a map, with every lookup delegated to quantityMap.
 */
package app.basket.display

data class DisplayCategoryQuantities(
    private val quantityMap: Map<String, Int>
) : Map<String, Int> by quantityMap
