/*
 * Holds the available items and the unavailable items, with optional substitutions.
 */
package app.basket5

data class NorsaRix(
    val items: List<NorsaRixItem>,
    val unavailableItems: List<NorsaRixItem>,
    val substitutionItems: NorsaRixSubstitution?)
