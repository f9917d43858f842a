package app.checkout.action

import android.os.Parcelable
import customerdetails.nav.CustomerDetailsRoutes

/**
 * Opens a bottom sheet together with the data it shows.
 */
internal data class ShowBottomSheetWithDataCompose(
    val bottomSheet: CustomerDetailsRoutes,
    val bottomSheetData: Parcelable?
) : CustomerDetailsUiEvent()
