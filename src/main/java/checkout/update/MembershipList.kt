package checkout.update

/**
 * The memberships (additional products) to add, each with its terms consent.
 */
data class MembershipList(
    val memberships: List<MembershipUpdate>?
)
