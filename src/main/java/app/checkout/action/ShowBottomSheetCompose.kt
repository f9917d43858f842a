package app.checkout.action

import customerdetails.nav.CustomerDetailsRoutes

internal data class ShowBottomSheetCompose(val bottomSheet: CustomerDetailsRoutes) : CustomerDetailsUiEvent()
