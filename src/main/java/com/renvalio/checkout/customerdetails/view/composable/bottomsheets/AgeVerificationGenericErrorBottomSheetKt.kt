/*
 * Shows a generic age-verification error sheet with a try-again button and a back-to-basket
 * button. It does this by filling the shared AgeVerificationErrorBottomSheet with fixed strings
 * and an image, and a preview renders it inside the app theme.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.resources5.PieImageIds
import com.renvalio.app.R.string as StringRes

/**
 * The preview relies on the no-op defaults, so its buttons do nothing.
 */
@Composable
@Preview
private fun AgeVerificationGenericErrorBottomSheetPreview() {
    JetBridgeTheme {
        GenericErrorBottomSheet()
    }
}

/**
 * All three callbacks default to no-ops, so callers wire only the ones they need; modifier is
 * passed straight through to the shared sheet.
 */
@Composable
public fun GenericErrorBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onTryAgain: () -> Unit = {},
    onBackToBasket: () -> Unit = {},
) {
    // Each button runs its own action first, then onDismiss. Dismissing the sheet counts as back
    // to basket.
    AgeVerificationErrorBottomSheet(
        title = stringResource(StringRes.age_verification_general_error_dialog_title),
        description = stringResource(StringRes.age_verification_general_error_dialog_body),
        imageId = PieImageIds.img_pie_jet_sorry_3_small,
        primaryButtonText = stringResource(StringRes.age_verification_try_again_button),
        onPrimaryButtonClicked = {
            onTryAgain()
            onDismiss()
        },
        modifier = modifier,
        secondaryButtonText = stringResource(StringRes.age_verification_back_to_basket_button),
        onSecondaryButtonClicked = {
            onBackToBasket()
            onDismiss()
        },
    )
}
