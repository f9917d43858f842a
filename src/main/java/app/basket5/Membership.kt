/*
 * Holds a JetPlanType, a free-trial flag and a list of Benefit entries.
 */
package app.basket5

import app.order.codes.JetPlanType

data class Membership2(val type: JetPlanType, val isFreeTrial: Boolean, val benefits: List<Benefit>)
