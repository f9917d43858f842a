/*
 * Renders a bag-fee explanation sheet: a shared header plus a fixed localized body text, on a
 * themed background padded above the navigation bar. The sheet does not control whether it is
 * shown. The caller passes closeBottomSheet, which the header's close control and the system back
 * gesture both call, so hiding the sheet is the caller's job. Two previews show it inside an
 * expanded ModalBottomSheetLayout and on its own.
 */
package app.basket.fees

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.AppSpacings
import app.theme3.JetThemeValues
import app.ui.withTopPadding
import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader

@Composable
internal fun BagFeeInfoBottomSheet(
    headerText: String,
    modifier: Modifier = Modifier,
    showClose: Boolean = false,
    closeBottomSheet: () -> Unit,
) {
    // Active while this sheet is composed, so a back press goes to closeBottomSheet instead of the
    // screen beneath, even when the close button is hidden.
    BackHandler(onBack = closeBottomSheet)

    // The caller's modifier is chained last, after the background and inset, so any padding or
    // size it adds applies inside the drawn background.
    Column(
        modifier = Modifier
            .background(
                color = JetThemeValues.colors.background,
                shape = JetThemeValues.shapes.large.withTopPadding(),
            )
            .windowInsetsPadding(WindowInsets.navigationBars)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BasketBottomSheetHeader(
            headerText = headerText,
            showCloseButton = showClose,
            closeBottomSheet = closeBottomSheet,
        )
        // The body text comes only from this resource; headerText is the only text the caller
        // supplies.
        val contentString = stringResource(StringResources2.menu_bag_fee_explanation)
        // The test tag lets UI tests find the body text.
        Text(
            text = contentString,
            modifier = Modifier
                .padding(bottom = AppSpacings.large)
                .padding(horizontal = JetThemeValues.spacings.horizontal)
                .testTag("TAG_BAG_FEE_INFO_BODY"),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.body,
        )
    }
}

@PreviewLightDark
@Composable
private fun BagFeeInfoBottomSheetPreview() {
    // Starting Expanded makes the preview render the sheet open.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
    )

    JetBridgeTheme(true) {
        ModalBottomSheetLayout(
            sheetContent = {
                BagFeeInfoBottomSheet(headerText = "Bag fee", closeBottomSheet = {})
            },
            sheetState = sheetState,
            sheetShape = JetThemeValues.shapes.large.withTopPadding(),
            content = {
            },
        )
    }
}

@PreviewLightDark
@Composable
private fun BagFeeInfoPreview() {
    JetBridgeTheme(true) {
        BagFeeInfoBottomSheet(headerText = "Bag fee", closeBottomSheet = {})
    }
}
