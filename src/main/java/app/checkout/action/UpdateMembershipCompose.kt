package app.checkout.action

import plus.membership.MembershipState

internal data class UpdateMembershipCompose(val membershipState: MembershipState) : CustomerDetailsUiEvent()
