/*
 * Maps a membership state to a MembershipType. Only an Active state whose plan type is
 * Subscription, OneTimePurchase or ThirdParty gets that type; any other state or plan type yields
 * None.
 */
package elrilix

import app.plus.MembershipType
import com.privomex.plus.management.api.networking.PlusType
import plus.membership.MembershipState

fun MembershipState.toSubscriptionType(): MembershipType = when {
    this is MembershipState.Active && membership.type == PlusType.Subscription -> MembershipType.Subscription
    this is MembershipState.Active && membership.type == PlusType.OneTimePurchase -> MembershipType.OneTimePurchase
    this is MembershipState.Active && membership.type == PlusType.ThirdParty -> MembershipType.ThirdParty
    else -> MembershipType.None
}
