/*
 * Shows a modal bottom sheet that explains the small order fee. The sheet has an illustrated
 * header, a confirm footer and a body with a title, two labels and a bordered description row. The
 * state, header and footer are built first and passed to PieBottomSheetModal, whose content lambda
 * adds the body as one item. A single onDismiss callback is given to the sheet state and is also
 * called by the footer's main action. The fee amount changes only which description string is
 * used.
 */
package com.renvalio.widgets.composable

import app.ui.AccessibleAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.resources.DrawableIds
import com.renvalio.app.R.string as StringIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
@Suppress("FunctionNaming")
fun SmallOrderFeeInfoBottomSheet(
    modifier: Modifier = Modifier,
    feeAmount: String = "",
    onDismiss: () -> Unit = {},
) {
    // The state gets onDismiss, so a dismissal handled by the sheet reports to the same callback
    // that the footer button calls.
    val sheetState = rememberPieBottomSheetState(onDismiss = onDismiss)

    // The header has a pull tab and no title, and its illustration sits on the theme background
    // colour rather than the surface colour used by the body.
    val header =
        BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle,
            contents =
                BottomSheetHeader.SheetContents.LargeIllustrationContents(
                    painter = painterResource(DrawableIds.img_pie_unlocked_1_large),
                    backgroundColor = JetThemeValues.colors.backgroundColor,
                ),
        )

    // The single full-width action gets its label from resources, and its click only calls
    // onDismiss without touching sheetState, so the caller decides what happens after confirm.
    val footer =
        BottomSheetFooter(mainAction =
            AccessibleAction(
                label = stringResource(StringIds.checkout_small_order_fee_info_modal_confirm_button),
                onClick = { onDismiss() },
            ),
            buttonsSize = ComponentSize2.Large,
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        )

    PieBottomSheetModal(
        header = header,
        modifier = modifier.padding(top = 24.dp),
        footer = footer,
        state = sheetState,
    ) {
        // Title, labels and description are added as one item, so they are laid out together in a
        // single Column.
        item {
            // An empty feeAmount, which is the default, picks the simple text with no placeholder,
            // while any other value, such as "£2.50" or even a blank " ", is formatted into the
            // description.
            val description =
                if (feeAmount.isEmpty()) {
                    stringResource(StringIds.checkout_small_order_fee_info_modal_description_simple)
                } else {
                    stringResource(StringIds.checkout_small_order_fee_info_modal_description, feeAmount)
                }

            Column(
                modifier =
                    Modifier.fillMaxWidth()
                        .background(
                            JetThemeValues.colors.surface,
                            JetThemeValues.shapes.medium,
                        )
                        .testTag("TAG_SMALL_ORDER_FEE_INFO"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title's own medium top padding adds to this large spacer, so the gap above
                // the title is large plus medium, while the later gaps are medium, large and
                // large.
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
                Text(
                    text = stringResource(StringIds.checkout_small_order_fee_info_modal_title),
                    modifier = Modifier.padding(top = JetThemeValues.spacings.medium),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.title,
                )

                Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
                Text(
                    text = stringResource(StringIds.checkout_small_order_fee_info_modal_label),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.label,
                )

                Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
                Text(
                    text = stringResource(StringIds.checkout_small_order_fee_info_modal_label2),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.label2,
                )

                Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
                // Because the padding comes before the border in the chain, the bottom gap lies
                // outside the outline and does not enlarge the bordered box.
                Row(
                    modifier =
                        Modifier.padding(bottom = JetThemeValues.spacings.medium)
                            .border(
                                width = 1.dp,
                                color = JetThemeValues.colors.borderColor,
                                shape = JetThemeValues.shapes.medium,
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(DrawableIds.img_pie_announcement_1_small),
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp).size(48.dp),
                    )

                    Text(
                        text = description,
                        modifier = Modifier.padding(JetThemeValues.spacings.large),
                        color = JetThemeValues.colors.textPrimary,
                        style = JetThemeValues.typography.body,
                    )
                }
            }
        }
    }
}

/**
 * The preview uses the default arguments, so it shows the simple description and a no-op dismiss,
 * with systemInDarkTheme set to true.
 */
@Preview
@Composable
private fun SmallOrderFeeBottomSheetPreview() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) { SmallOrderFeeInfoBottomSheet() }
}
