/*
 * Draws the checkout app bar. Its title comes from the customer details and falls back to the
 * default checkout title when blank. Its back button first hides the software keyboard. It then
 * either dismisses a visible bottom sheet or calls onBackPressed, never both.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.AppBarAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.PieAppBar
import app.checkout.DisplayCustomerDetails
import kotlinx.coroutines.launch
import app.linkify.asString
import app.ui.AccessibleAction

@Composable
internal fun AppBarCheckout(
    displayCustomerDetails: DisplayCustomerDetails,
    controller: SoftwareKeyboardController? = null,
    state: SheetState? = null,
    onBackPressed: () -> Unit
) {
    // This scope belongs to the composition, so a sheet-hide coroutine launched from back is
    // cancelled if the app bar leaves composition.
    val scope = rememberCoroutineScope()
    val backActionDescription = stringResource(StringRes.checkout_details_content_description_back_icon)
    // Back hides the keyboard, then closes a visible sheet instead of navigating back
    val onBack: () -> Unit = {
        controller?.hide()
        if (state?.isVisible == true) {
            // SheetState.hide suspends while the sheet animates closed, so it must run in a
            // coroutine. On this path onBackPressed is not called.
            scope.launch {
                state.hide()
            }
        } else {
            onBackPressed()
        }
    }

    val checkoutTitle = displayCustomerDetails.toolbarTitle.asString()
    // A resolved title that is empty or only whitespace, such as "  ", is replaced by the checkout
    // title string resource.
    val appBarTitle = checkoutTitle.ifBlank {
        stringResource(id = StringRes.checkout_screen_title_checkout)
    }
    PieAppBar(
        navigationAction = CardAction2.BackAction(
            AccessibleAction(
                label = backActionDescription,
                onClick = onBack
            )
        ),
        content = AppBarContent.RegularTitle(title = appBarTitle)
    )
}
