package plus.membership

import com.privomex.plus.management.api.networking.PlusMembershipData

/**
 * Plus membership state emitted from [PlusMembership.stateFlow] as a [StateFlow].
 */
sealed class MembershipState(open val synced: Boolean) {
    /**
     * The user has an active Plus membership ([membership] will be non-null), which can be used to determine
     * the user's benefits.
     */
    data class Active(val membership: PlusMembershipData, override val synced: Boolean = true, val hideManagement: Boolean = false) :
        MembershipState(synced)

    /**
     * The user does not have an active Plus membership.
     */
    data class Inactive(override val synced: Boolean) : MembershipState(synced)
}
