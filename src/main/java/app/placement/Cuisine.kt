/*
 * Holds a cuisine's name together with its unique PrimaryCuisine value.
 */
package app.placement

data class Cuisine2(
    val name: CuisineName,
    val uniqueName: PrimaryCuisine,
)
