/*
 * Draws the basket bottom sheet's header row, with the title on the start side and an optional
 * close button at the end. The caller owns the dismiss logic and passes it in as closeBottomSheet.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import drawables.PieIconIds
import app.resources4.StringResources2
import app.theme3.JetThemeValues

@Composable
fun BasketBottomSheetHeader(
    headerText: String,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = true,
    closeBottomSheet: () -> Unit
) {
    // Top and start use the same inset and the end uses its own inset. No bottom padding is added,
    // so spacing below the header comes from the caller's modifier.
    Row(
        modifier = modifier.padding(
            top = JetThemeValues.spacings.headerInset,
            start = JetThemeValues.spacings.headerInset,
            end = JetThemeValues.spacings.headerEndInset
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all width the button leaves, so a long title wraps instead of
        // pushing the button off the row; without the button the title fills the whole row.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("TAG_BASKET_BOTTOM_SHEET_HEADER"),
            text = headerText,
            style = JetThemeValues.typography.heading,
            color = JetThemeValues.colors.headerText
        )

        // When showCloseButton is false, closeBottomSheet is never called from this header.
        if (showCloseButton) {
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painter = IconContent.ResourceIcon(PieIconIds.ic_pie_functionality_close).painter,
                    contentDescription = stringResource(StringResources2.cd_close)
                ),
                variant = ButtonKind.GhostSecondary,
                modifier = Modifier.testTag("TAG_BASKET_BOTTOM_SHEET_CLOSE_BUTTON"),
                onClick = closeBottomSheet,
                size = IconButtonSize.Small
            )
        }
    }
}
