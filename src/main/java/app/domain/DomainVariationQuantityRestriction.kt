/*
 * Holds a quantity restriction: id, integer max and a Double quotaContribution.
 */
package app.domain

data class DomainVariationQuantityRestriction(
    val id: String,
    val max: Int,
    val quotaContribution: Double,
)
