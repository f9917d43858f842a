/*
 * Pairs one product type with its current exclusion state as a single value.
 */
package app.elroro

data class DomainElroRoGroup(
    val productType: ProductType,
    val state: ElroRoState
)
