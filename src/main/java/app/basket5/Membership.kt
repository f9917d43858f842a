package app.basket5

import app.order.codes.MembershipPlanType

/**
 * isFreeTrial is independent of type, and benefits may be empty.
 */
data class Membership(val type: MembershipPlanType, val isFreeTrial: Boolean, val benefits: List<Benefit>)
