/*
 * Public customer-details UI event whose bottomSheetType property holds a CustomerDetailsRoutes
 * value.
 */
package app.checkout.action

import customerdetails.nav.CustomerDetailsRoutes

data class NavigateToRoute(
    val bottomSheetType: CustomerDetailsRoutes,
) : CustomerDetailsUiEvent()
