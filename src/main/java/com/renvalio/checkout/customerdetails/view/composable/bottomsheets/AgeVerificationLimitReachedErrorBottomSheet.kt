/*
 * Shows the age-verification error sheet for the limit-reached case by filling the shared
 * AgeVerificationErrorBottomSheet with this case's title, body, image and back-to-basket button.
 * The preview renders it inside JetBridgeTheme.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.renvalio.app.R.string as StringRes
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme

@Composable
internal fun AgeVerificationLimitReachedErrorBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {

    },
    onConfirm: () -> Unit = {

    },
) {
    // The one button calls onConfirm first and then onDismiss, so confirm work always runs before
    // the dismiss callback. Both callbacks default to no-ops.
    AgeVerificationErrorBottomSheet(
        title = stringResource(StringRes.age_verification_limit_error_title),
        description = stringResource(StringRes.age_verification_limit_error_body),
        imageId = PieImageIds.img_pie_announcement_1_large,
        primaryButtonText = stringResource(StringRes.age_verification_back_to_basket_button),
        onPrimaryButtonClicked = {
            onConfirm()
            onDismiss()
        },
        modifier = modifier
    )
}

@Preview
@Composable
private fun AgeVerificationLimitReachedErrorBottomSheetPreview() {
    JetBridgeTheme {
        // Relies on the default empty callbacks, so tapping the button in the preview does
        // nothing.
        AgeVerificationLimitReachedErrorBottomSheet()
    }
}
