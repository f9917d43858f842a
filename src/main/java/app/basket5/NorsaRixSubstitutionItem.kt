/*
 * Records one substitution as lists of added and removed NorsaRixItem entries.
 */
package app.basket5

data class NorsaRixSubstitutionItem(
        val added: List<NorsaRixItem>,
        val removed: List<NorsaRixItem>
)
