/*
 * Shows a modal bottom sheet describing a free-delivery offer, with a pull tab, an icon title and
 * a large illustration above a body holding the requirements box and an optional terms link. The
 * caller supplies the minimum order value as display text and decides whether the link appears by
 * passing or withholding onTermsClick. Dismissing the sheet reaches the caller through the sheet
 * state's onClose. A preview renders the sheet inside JetBridgeTheme in dark mode, with a content
 * lambda kept in a private object.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.widgets.composable.DeliveryFreeRequirementsBox
import app.ui.drawable.Drawables
import app.theme.JetBridgeTheme
import app.resources5.PieImageIds
import app.theme3.JetThemeValues

@Composable
fun DeliveryFreeInfoBottomSheet(
    minOrderValue: String,
    onTermsClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    // The sheet state reports dismissal through onClose, and the default empty lambda lets callers
    // leave it out.
    val sheetState = rememberPieBottomSheetState(onClose = { onClose() })

    val title = BottomSheetHeader.SheetTitle.TextWithIconTitle(
        stringResource(StringRes.checkout_delivery_free_offer_title),
        Drawables.ic_jet_plus
    )

    // The header pairs the pull-tab controls with the title and an illustration drawn over the
    // theme's illustration background colour.
    val header = BottomSheetHeader(
        BottomSheetHeader.SheetControls.PullTabControls,
        title = title,
        contents = BottomSheetHeader.SheetContents.LargeIllustrationContents(
            painterResource(PieImageIds.img_pie_order_on_its_way_2_small),
            JetThemeValues.colors.illustrationBackground
        )
    )

    PieBottomSheetModal(
        modifier = modifier,
        header = header,
        state = sheetState,
    ) {
        // The whole body is one item in the sheet's content list.
        item {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The inner column spaces the requirements box and the terms link by the theme's
                // item spacing.
                Column(
                    verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // minOrderValue is passed through unchanged, so it must already be formatted
                    // for display, for example "€15.00" as in the preview.
                    DeliveryFreeRequirementsBox(
                        minOrderValue,
                        stringResource(StringRes.checkout_details_otp_modal_conditions_title)
                    )

                    // A null onTermsClick removes the terms link entirely rather than showing a
                    // link that does nothing.
                    if (onTermsClick != null) {
                        TermsAndConditions(onTermsClick)
                    }
                }
            }
        }
    }
}

@Composable
private fun TermsAndConditions(onTermsClick: () -> Unit) {
    // The text is one unannotated string, so a tap at any character offset calls onTermsClick.
    ClickableText(
        text = AnnotatedString(stringResource(StringRes.checkout_terms_and_conditions)),
        style = JetThemeValues.typography.link
            .copy(
                color = JetThemeValues.colors.link,
                textDecoration = TextDecoration.Underline
            ),
        onClick = { onTermsClick() },
    )
}

@Preview(showBackground = true)
@Composable
private fun DeliveryFreeInfoBottomSheetPreview() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
        content = DeliveryFreeInfoBottomSheetSingletons.previewLambda
    )
}

/**
 * Keeping the preview content in an object field means the theme receives one lambda instance
 * instead of a new one on each composition.
 */
private object DeliveryFreeInfoBottomSheetSingletons {

    val previewLambda: @Composable () -> Unit = {
        DeliveryFreeInfoBottomSheet(
            minOrderValue = "€15.00",
            onClose = {},
            onTermsClick = {}
        )
    }
}
