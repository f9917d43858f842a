/*
 * Holds one benefit entry: required primary text with optional icon, secondary text and tag.
 */
package garterex

public data class GarteRexBenefitDomain(
    val globalIconId: String?,
    val primary: String,
    val secondary: String?,
    val tagTitle: String?,
)
