package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringRes
import app.resources5.PieImageIds

/**
 * The age verification's "not old enough" sheet (InappropriateAgeErrorBottomSheetSingletons
 * calls it with no arguments; the route AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR names it). Built like its sibling
 * AgeVerificationLimitReachedErrorBottomSheet: its one button goes back to the basket (onConfirm), then closes.
 */
@Composable
internal fun InappropriateAgeErrorBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    AgeVerificationErrorBottomSheet(
        title = stringResource(StringRes.age_verification_inappropriate_age_error_title),
        description = stringResource(StringRes.age_verification_inappropriate_age_error_body),
        imageId = PieImageIds.img_pie_announcement_1_large,
        primaryButtonText = stringResource(StringRes.age_verification_back_to_basket_button),
        onPrimaryButtonClicked = {
            onConfirm()
            onDismiss()
        },
        modifier = modifier
    )
}
