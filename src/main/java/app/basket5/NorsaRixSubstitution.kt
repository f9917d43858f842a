/*
 * Pairs a total refund amount with a list of NorsaRixSubstitutionItem records.
 */
package app.basket5

data class NorsaRixSubstitution(
        val totalRefund: Double,
        val substitutions: List<NorsaRixSubstitutionItem>
)
