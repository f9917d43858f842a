/*
 * Holds optional free-text notes for restaurant, kitchen and courier; any may be null.
 */
package app.basket5

data class Notes(
    val restaurant: String?,
    val kitchen: String?,
    val courier: String?,
)
