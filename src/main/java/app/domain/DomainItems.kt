/*
 * Bundles the item list with id-keyed maps to items, variations and cynoDor restrictions.
 */
package app.domain

data class DomainItems(
    val items: List<DomainItem>,
    val cynoDor: Map<String, DomainQuantityRestriction>,
    val variationsIdsToItems: Map<String, DomainItem>,
    val variationsLookup: Map<String, DomainItemVariation>
) {
    data class DomainQuantityRestriction(val id: String, val quota: Double)
}
