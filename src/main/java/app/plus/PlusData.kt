/*
 * Plus membership state and benefit flags; the defaults describe a non-member with no benefits.
 */
package app.plus

import benefits.ActivePlusBenefitItem

data class PlusData(
    val membershipType: MembershipType = MembershipType.None,
    val activeBenefits: List<ActivePlusBenefitItem> = listOf(),
    val headerUpsellCta: Boolean = false,
    val hideManagementHubEnabled: Boolean = false,
)
