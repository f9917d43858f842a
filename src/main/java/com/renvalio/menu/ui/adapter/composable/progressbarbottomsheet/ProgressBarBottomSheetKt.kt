/*
 * Builds a modal bottom sheet that lists reward products under a title header, fed entirely from
 * one ProgressBarBottomSheetUiModel. The public composable passes the title and exclusive flag to
 * a private header composable, and passes the product list and image-URI loader to a LazyListScope
 * extension that emits one row per product. A single dismiss callback from the model is shared by
 * the sheet's dismiss, close and footer actions. A preview shows the sheet below a line of text
 * with two sample products.
 */
package com.renvalio.menu.ui.adapter.composable.progressbarbottomsheet

import app.ui.AccessibleAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieBottomSheetTokens
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.imageprovider.DishImageRequest
import menu.itemproduct.ProductItemPreviewProvider
import menu.itemproduct.ProgressBarRewardBottomSheetItem
import menu.ui.productitem.ItemProductUiModel as AdditionalProducts
import app.resources4.StringResources2 as StringResources
import app.theme3.JetThemeValues
import model.ProgressBarBottomSheetUiModel

@Composable
fun ProgressBarBottomSheet(uiModel: ProgressBarBottomSheetUiModel, modifier: Modifier = Modifier) {
    // Both dismiss and close route to onProgressBarOfferDismiss, so swiping the sheet away and
    // closing it explicitly report the same event.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = uiModel.onProgressBarOfferDismiss,
        onClose = uiModel.onProgressBarOfferDismiss,
    )
    // The footer's full-width close action uses that same callback, labelled from cd_close, and
    // the testTag lets UI tests locate the sheet.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.SheetControls.PullTabControls,
            BottomSheetHeader.SheetTitle.NoTitle,
            BottomSheetHeader.SheetContents.CustomContents(
                hideInLandscapeMode = false,
            ) {
                // hideInLandscapeMode is false, so the title header stays visible in landscape
                // too.
                ProgressBarBottomSheetHeaderContent(
                    title = uiModel.title,
                    isExclusiveOffer = uiModel.isExclusiveOffer,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        ),
        footer = BottomSheetFooter(
            AccessibleAction(
                label = stringResource(StringResources.cd_close),
                onClick = uiModel.onProgressBarOfferDismiss,
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        ),
        modifier = modifier.testTag("ProgressBarBottomSheet"),
        state = sheetState,
        content = {
            progressBarBottomSheetBodyContent(
                items = uiModel.products,
                isExclusiveOffer = uiModel.isExclusiveOffer,
                getDishImageUri = uiModel.getDishImageUri,
            )
        },
    )
}

@Composable
private fun ProgressBarBottomSheetHeaderContent(
    title: String,
    isExclusiveOffer: Boolean,
    modifier: Modifier = Modifier,
) {
    // Only exclusive offers get the brand gradient background. Other offers add no background and
    // keep the caller's modifier.
    val backgroundModifier = if (isExclusiveOffer) {
        modifier.then(
            modifier.background(
                brush = JetThemeValues.gradients.brirotixBrand01,
            ),
        )
    } else {
        modifier.then(modifier)
    }
    // Padding comes after the background in the chain, so the gradient also fills the padded area.
    // The top inset is medium, and the start, end and bottom insets are small.
    val jetScannerHeaderBottomSheetBackgroundModifierModifier = backgroundModifier.padding(
        PaddingValues(
            start = JetThemeValues.spacings.small,
            top = JetThemeValues.spacings.medium,
            end = JetThemeValues.spacings.small,
            bottom = JetThemeValues.spacings.small,
        ),
    )
    // The title is pinned to the top-start corner and styled with the sheet's title tokens.
    Box(
        modifier = jetScannerHeaderBottomSheetBackgroundModifierModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = title,
            style = PieBottomSheetTokens.Title.textStyle,
            color = PieBottomSheetTokens.Title.color,
        )
    }
}

@Preview
@Composable
private fun ProgressBarBottomSheetPreview() {
    // The first two provider values are enough to show a divider between rows.
    val products =
        ProductItemPreviewProvider().values.take(2).toList()
    JetBridgeTheme(true) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = "Content above the bottom sheet.")
            // The preview model is non-exclusive and uses no-op callbacks, so only layout and text
            // are exercised.
            ProgressBarBottomSheet(
                uiModel = ProgressBarBottomSheetUiModel(
                    offerId = "",
                    title = "Offer",
                    isExclusiveOffer = false,
                    showBottomSheet = true,
                    products = products,
                    onProgressBarOfferDismiss = {},
                    getDishImageUri = { "" },
                ),
            )
        }
    }
}

/**
 * This is a LazyListScope extension, so it can only run inside a lazy list scope, such as the
 * sheet's content lambda.
 */
private fun LazyListScope.progressBarBottomSheetBodyContent(
    items: List<AdditionalProducts>,
    isExclusiveOffer: Boolean,
    getDishImageUri: suspend (DishImageRequest) -> String,
) {
    // showDivider depends on the list size and not on the index. With one item, no row shows a
    // divider. With three items, every row does. isFirst is true only for index 0. The legacy
    // image loader is a constant stub, so only the model's getDishImageUri supplies images.
    itemsIndexed(items) { index, item ->
        ProgressBarRewardBottomSheetItem(
            uiModel = item,
            showDivider = items.size > 1,
            isFirst = index == 0,
            showAlcoholIcon = item.showAlcoholIconInTitle,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = { "" },
        )
    }
}
