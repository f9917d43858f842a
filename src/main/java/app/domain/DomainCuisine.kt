/*
 * Describes a cuisine by its name and a separate seoName string.
 */
package app.domain

data class DomainCuisine(
    val name: String,
    val seoName: String,
)
