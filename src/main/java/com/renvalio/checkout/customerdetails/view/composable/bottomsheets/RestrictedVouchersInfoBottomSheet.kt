/*
 * Shows a modal bottom sheet about restricted items and vouchers, with a pull-tab header and a
 * localized title. Its single lazy-list item draws content from a shared lambda in
 * RestrictedVouchersInfoSingletons. Closing is reported through the sheet state to the caller's
 * onClose, and a preview renders the sheet inside the app theme.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.checkout.DisplayCustomerDetails
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.preview5.CheckoutStatePreviewProvider
import app.theme.JetBridgeTheme

@Composable
fun RestrictedVouchersInfoBottomSheet(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {}
) {
    // The sheet state receives the close callback, so dismissals reach the caller only through
    // this state object, not through PieBottomSheetModal directly.
    val bottomSheetState = rememberPieBottomSheetState(onClose = { onClose() })
    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.SheetControls.PullTabControls,
            BottomSheetHeader.SheetTitle.TextTitle(
                stringResource(id = StringRes.checkout_form_restricted_items_vouchers_bottom_sheet_dialog_title)
            )
        ),
        modifier = modifier,
        state = bottomSheetState,
        content = {
            item {
                // The content block is a lazy list, so this extension runs with the item's
                // LazyItemScope as its receiver.
                RestrictedItemsVouchersBottomSheetContent()
            }
        }
    )
}

/**
 * The single list item of the sheet: the shared description lambda (its
 * content is RestrictedVouchersInfoSingletons.restrictedVouchersItemLambda).
 */
@Composable
private fun LazyItemScope.RestrictedItemsVouchersBottomSheetContent() {
    // The stored lambda takes a LazyItemScope receiver, so this passes the current scope
    // explicitly as its argument.
    RestrictedVouchersInfoSingletons.restrictedVouchersItemLambda(this)
}

@Composable
private fun RestrictedItemsVouchersBottomSheetPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) customerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme(true) {
        // Uses the default modifier and a no-op onClose.
        RestrictedVouchersInfoBottomSheet()
    }
}
