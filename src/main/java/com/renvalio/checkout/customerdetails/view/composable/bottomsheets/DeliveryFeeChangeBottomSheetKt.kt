/*
 * Shows a short notice that the delivery fee has changed, as a modal sheet with a pull tab, no
 * header title and one footer button. Both the footer button and the sheet state route back to the
 * caller's onDismiss, so the sheet has no outcome other than closing. The body is a fixed-height
 * column, and the title and subtitle scroll inside it when they don't fit.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.AccessibleAction
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SectionTitleText
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues

@Composable
internal fun DeliveryFeeChangeBottomSheet(modifier: Modifier = Modifier, onDismiss: () -> Unit = {}) {
    // Remembered across recompositions so the text keeps its scroll position; it is consumed by
    // the scrolling column further down.
    val scrollState = rememberScrollState()
    // The sheet state is given the caller's onDismiss, so dismissals handled by the sheet itself
    // reach the same callback as the footer button.
    val state = rememberPieBottomSheetState(onDismiss = { onDismiss() })

    // The footer's main action also only calls onDismiss, and its label comes from the tipping
    // info button string.
    PieBottomSheetModal(
        modifier = modifier,
        state = state,
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle,
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = StringRes.customer_details_form_label_tipping_info_button),
                onClick = { onDismiss() },
            ),
        ),
    ) {
        // All of the content is a single item.
        item {
            // The height is fixed at 220dp, so long text cannot grow the sheet and must scroll
            // instead.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(JetThemeValues.spacings.sheetPadding)
                    .height(220.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives this column all of the outer column's height, and the 8dp
                // bottom padding leaves space under the text block.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Together with the spacer after the scrolling column, this puts one itemGap
                    // above and below the text.
                    Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.itemGap))
                    // wrapContentHeight keeps the column as tall as its text, and verticalScroll
                    // lets the title and subtitle scroll once they exceed the space the weighted
                    // parent leaves.
                    Column(
                        modifier = Modifier.wrapContentHeight().verticalScroll(state = scrollState),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        SectionTitleText(titleText = stringResource(id = StringRes.customer_details_form_label_delivery_fee_change_title))
                        Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.itemGap))
                        // The subtitle sits one itemGap below the title, in the subtle text colour
                        // and body style.
                        Text(
                            text = stringResource(id = StringRes.customer_details_form_label_delivery_fee_change_subtitle),
                            color = JetThemeValues.colors.subtleText,
                            style = JetThemeValues.typography.bodyText,
                        )
                    }
                    Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.itemGap))
                }
            }
        }
    }
}

/**
 * The preview uses the no-op onDismiss default, so tapping the button or dismissing the sheet has
 * no effect.
 */
@Composable
@Preview
private fun DeliveryFeeChangeBottomSheetPreview() {
    JetBridgeTheme {
        DeliveryFeeChangeBottomSheet()
    }
}
