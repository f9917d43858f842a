/*
 * Substitution choices, each of which carries a string value.
 */
package basket.substitution

enum class SubstitutionPreference(val value: String) {
    BEST_MATCH("BestMatch"),
    REFUND("Refund"),
}
