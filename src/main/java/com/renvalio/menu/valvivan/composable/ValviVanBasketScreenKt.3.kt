package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import basket.offers.NoOpBasketFeeClickListeners
import app.theme.JetBridgeTheme
import app.ordering.uimodel.ValviVanBasketUiModel
import groupbasketpreview.ValviVanBasketUiModelProvider

/**
 * Renders one preview per model supplied by ValviVanBasketUiModelProvider.
 */
@Preview
@Composable
private fun ValviVanBasketContentPreview(
    @PreviewParameter(ValviVanBasketUiModelProvider::class) group: ValviVanBasketUiModel,
) {
    // Only the dark theme is previewed here.
    JetBridgeTheme(useDarkTheme = true) {
        // Both feature flags are off and every callback does nothing, so only the flags-off layout
        // is shown and interactions have no effect.
        ValviVanBasketContent(
            group = group,
            groupContentInProfileAndBasketEnabled = false,
            isContentOfOthersAlertEnabled = false,
            onGroupNameEdit = {},
            onBackClick = {},
            onContentOfOthersAlertClick = { _, _ -> },
            feeClickListeners = NoOpBasketFeeClickListeners(),
            loadImage = { "" },
            onClaimedVouchersClick = {}
        ) {}
    }
}
