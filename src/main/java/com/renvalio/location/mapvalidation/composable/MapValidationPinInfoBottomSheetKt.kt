/*
 * Shows a modal bottom sheet about map pin validation, with a pull tab, a title, a large
 * illustration and a full-width footer button. Dismissal through the sheet state reports false to
 * onConfirmedButtonClicked. The body is a single list item whose content comes from
 * PinInfoBottomSheetSingletons. A private preview wraps the sheet in the theme.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.location.R
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.privomex.pie2.components.PieBottomSheetModal

@Composable
fun MapValidationPinInfoBottomSheet(
    modifier: Modifier = Modifier,
    onConfirmedButtonClicked: (Boolean) -> Unit
) {
    // The dismiss callback is bound into the remembered sheet state, so a dismissal reported by
    // that state reaches the caller as false.
    val bottomSheetState = rememberPieBottomSheetState(
        onDismiss = { onConfirmedButtonClicked(false) }
    )

    PieBottomSheetModal(
        state = bottomSheetState,
        header = BottomSheetHeader(
            BottomSheetHeader.SheetControls.PullTabControls,
            BottomSheetHeader.SheetTitle.TextTitle(stringResource(id = R.string.map_validation_pin_info_title)),
            BottomSheetHeader.SheetContents.LargeIllustrationContents(
                painter = painterResource(id = PieImageIds.img_pie_courier_using_app_5_large)
            )
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = R.string.map_validation_got_it),
                onClick = { }
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth
        ),
        modifier = modifier,
        content = {
            item(content = PinInfoBottomSheetSingletons.itemContent)
        }
    )
}

@Composable
private fun mapValidationScreenPreview() {
    // Renders the sheet inside the theme, with true as the first argument and a callback that
    // ignores its value.
    JetBridgeTheme(true) {
        MapValidationPinInfoBottomSheet(onConfirmedButtonClicked = { })
    }
}
