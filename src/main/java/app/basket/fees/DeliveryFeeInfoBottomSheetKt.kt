/*
 * Renders the delivery-fee explanation sheet as a lazy list with two items: a header and a single
 * content column built from a DeliveryFeeUiModel. The column shows a fixed body text, an optional
 * minimum-order caption, one fee cell per entry in deliveryFeeInfoItems, and a closing title text.
 * The system back press and the header's close control both receive the same onClose callback, so
 * the caller decides how the sheet is dismissed. Two previews feed models from
 * BasketFeePreviewProvider, one inside an expanded modal sheet layout and one standalone.
 */
package app.basket.fees

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader
import app.linkify.asString
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.withTopPadding
import menu.ui.composable.DeliveryFeeCell

@Composable
fun DeliveryFeeInfoBottomSheet(
    uiModel: DeliveryFeeUiModel,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    onClose: () -> Unit = {}
) {

    // Back presses are intercepted for as long as this sheet is composed; with the default empty
    // onClose they are consumed and nothing else happens.
    BackHandler(enabled = true) {
        onClose()
    }

    // The background is applied before the navigation-bar inset padding, so the surface colour
    // also fills the inset area under the system bar.
    LazyColumn(
        modifier = modifier
            .background(JetThemeValues.colors.surface)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        item {
            BasketBottomSheetHeader(
                headerText = stringResource(StringResources2.delivery_fee),
                showCloseButton = showCloseButton,
                closeBottomSheet = onClose
            )
        }
        // All content sits in one lazy item, so every fee cell is composed together rather than
        // item by item.
        item {
            DeliveryFeeInfoBottomSheetContent(
                uiModel = uiModel,
                modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium)
            )
        }
    }
}

@Composable
fun DeliveryFeeInfoBottomSheetContent(
    uiModel: DeliveryFeeUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringResources2.menu_delivery_fee_body),
            color = JetThemeValues.colors.textSecondary,
            style = JetThemeValues.typography.body
        )
        // If minimumOrderInfo is null, or its asString() result is null, the caption and its
        // vertical padding are both skipped.
        uiModel.minimumOrderInfo?.asString()?.let { subtitle ->
            Text(
                text = subtitle,
                modifier = Modifier.padding(vertical = JetThemeValues.spacings.small),
                color = JetThemeValues.colors.textSecondary,
                style = JetThemeValues.typography.caption
            )
        }
        // An empty list shows no cells, but the body and closing texts still appear; each cell
        // gets its own JetBridgeTheme wrapper, with flatFeeDescription passed as orderValue and
        // flatFeeInfo as delivery.
        uiModel.deliveryFeeInfoItems.forEach { cellUiModel ->
            JetBridgeTheme {
                DeliveryFeeCell(
                    orderValue = cellUiModel.flatFeeDescription.asString(),
                    delivery = cellUiModel.flatFeeInfo.asString()
                )
            }
        }
        Text(
            text = stringResource(StringResources2.menu_delivery_fee_excluding_text),
            modifier = Modifier.padding(vertical = JetThemeValues.spacings.medium),
            color = JetThemeValues.colors.textSecondary,
            style = JetThemeValues.typography.title
        )
    }
}

/*************** Previews ****************/
@ExperimentalMaterialApi
@Preview
@Composable
private fun DeliveryFeeInfoBottomSheetPreview(
    @PreviewParameter(BasketFeePreviewProvider::class)
    uiModel: DeliveryFeeUiModel
) {
    // Starting in Expanded makes the preview show the sheet fully open instead of hidden.
    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded
    )

    JetBridgeTheme(true) {
        ModalBottomSheetLayout(
            sheetState = modalState,
            sheetContent = {
                DeliveryFeeInfoBottomSheet(
                    uiModel = uiModel
                )
            },
            sheetShape = JetThemeValues.shapes.sheet.withTopPadding(),
            content = {}
        )
    }
}

/**
 * Shows the sheet without the modal layout, so the list appears on its own.
 */
@Preview
@Composable
private fun DeliveryFeeInfoPreview(
    @PreviewParameter(BasketFeePreviewProvider::class)
    uiModel: DeliveryFeeUiModel
) {
    JetBridgeTheme(true) {
        DeliveryFeeInfoBottomSheet(
            uiModel = uiModel
        )
    }
}
