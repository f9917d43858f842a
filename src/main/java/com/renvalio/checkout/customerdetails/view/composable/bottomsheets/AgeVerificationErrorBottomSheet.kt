/*
 * Shows an age verification error as a modal bottom sheet: a large illustration and the title at
 * the top, the description as the only body item, and one or two buttons in the footer. The main
 * button runs onPrimaryButtonClicked. Dismissing the sheet runs the same callback as the secondary
 * button, so the caller can handle both exits in one lambda.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.annotation.DrawableRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState

@Composable
fun AgeVerificationErrorBottomSheet(
    title: String,
    description: String,
    @DrawableRes imageId: Int,
    primaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    onSecondaryButtonClicked: () -> Unit = {}
) {
    // Dismissal is tied to the secondary callback, so closing the sheet without pressing a button
    // acts like the secondary choice. With the default empty lambda, dismissing runs no caller
    // code.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = onSecondaryButtonClicked
    )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.NoControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(title),
            contents = BottomSheetHeader.SheetContents.LargeIllustrationContents(
                painter = painterResource(imageId),
                backgroundColor = JetThemeValues.colors.illustrationBackground,
            ),
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = primaryButtonText,
                onClick = onPrimaryButtonClicked
            ),
            secondaryAction = secondaryButtonText?.let {
                // When secondaryButtonText is null, secondaryAction is null and the footer shows
                // only the main button. onSecondaryButtonClicked still runs on dismiss.
                AccessibleAction(
                    label = it,
                    onClick = onSecondaryButtonClicked
                )
            }
        ),
        state = sheetState,
        modifier = modifier,
        content = {
            item {
                // The description is the only item in the sheet's list content.
                Text(
                    text = description,
                    style = JetThemeValues.typography.bodyText,
                    color = JetThemeValues.colors.textPrimary,
                )
            }
        },
    )
}

/**
 * The preview renders the content lambda held by AgeVerificationErrorSheetComposables inside
 * JetBridgeTheme.
 */
@Preview
@Composable
private fun AgeVerificationErrorBottomSheetPreview() {
    JetBridgeTheme(
        content = AgeVerificationErrorSheetComposables.ageVerificationErrorSheetLambda
    )
}
