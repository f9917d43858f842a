/*
 * Carries SelvoLinParams as a Route; two instances are equal when their params are equal.
 */
package basket.ui

import com.renvalio.menu.viewmodel.SelvoLinParams

data class SubstitutionRoute(val params: SelvoLinParams) : Route(routeAddress = "SUBSTITUTION_ROUTE")
