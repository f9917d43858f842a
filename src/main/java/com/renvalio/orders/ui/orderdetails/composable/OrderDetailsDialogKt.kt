/*
 * Shows a modal order-details dialog with an optional illustration, a title, a body and one action
 * button, all read from an OrderDetailsDialogUiModel. In QR mode the illustration is a QR code
 * built from the order id; otherwise it is a drawable resource. The dialog keeps no visibility
 * state of its own: dismissing it and pressing the button both report false through
 * shouldShowDialog, so the caller must stop composing it. A preview renders it with a model from a
 * preview provider and a callback that ignores visibility changes.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import app.order.model.OrderDetailsDialogUiModel
import app.orders.preview.EmptyPreviewProvider8 as EmptyPreviewProvider
import app.qrcode2.rememberQrCodePainter
import app.resources.orders.OrdersStrings
import app.linkify.asString
import app.linkify.insertZeroWidthSpaces
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import androidx.compose.foundation.shape.RoundedCornerShape
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.WidthMode

@Composable
fun OrderDetailsDialog(
    uiModel: OrderDetailsDialogUiModel,
    modifier: Modifier = Modifier,
    shouldShowDialog: (Boolean) -> Unit
) {
    // This title copy with zero-width spaces is used only for the accessibility description; the
    // visible title below shows the plain text.
    val title = uiModel.title.asString().insertZeroWidthSpaces()
    // This is null when a QR model has no orderId or a non-QR model has no illustrationId, and
    // then no image is shown.
    val painter = getDialogIllustrationFromDialogType(uiModel = uiModel)
    // A back press or an outside tap reports false; the dialog closes only if the caller reacts by
    // removing it from composition.
    Dialog(onDismissRequest = { hideDialog(shouldShowDialog) }) {
        Surface(
            modifier = modifier.testTag("order_details_dialog_root_tag"),
            shape = RoundedCornerShape(JetThemeValues.spacings.contentPadding),
            color = JetThemeValues.colors.containerDefault,
        ) {
            Box(contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier.padding(JetThemeValues.spacings.contentPadding),
                    verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A QR image is drawn larger (200dp against 124dp) and is the only image with
                    // a description. A null description makes accessibility services skip the
                    // illustration.
                    painter?.let { imagePainter ->
                        Image(
                            painter = imagePainter,
                            contentDescription = if (uiModel.isQrCode) stringResource(OrdersStrings.orders_stl_qr_code_content_description) else null,
                            modifier = Modifier.size(if (uiModel.isQrCode) 200.dp else 124.dp)
                                .align(Alignment.CenterHorizontally)
                                .testTag("order_details_dialog_illustration_tag")
                        )
                    }
                    Text(
                        text = uiModel.title.asString(),
                        modifier = Modifier.fillMaxWidth()
                            .semantics(mergeDescendants = false) {
                                // QR dialogs describe the title with zero-width spaces inserted
                                applyContentDescription(uiModel, title, this)
                            }
                            .testTag("order_details_dialog_title_tag"),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.heading,
                    )
                    Text(
                        text = stringResource(uiModel.body),
                        modifier = Modifier.fillMaxWidth()
                            .testTag("order_details_dialog_body_tag"),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.body
                    )
                    // The Spacer is itself an item of spacedBy, so the gap before the button is
                    // itemSpacing + contentPadding + itemSpacing.
                    Spacer(Modifier.height(JetThemeValues.spacings.contentPadding))
                    // The button is full width and only runs onConfirmButtonClick.
                    PieButton(
                        label = stringResource(uiModel.action.label),
                        onClick = { onConfirmButtonClick(uiModel, shouldShowDialog) },
                        variant = ButtonVariant2.Primary,
                        width = WidthMode.Fluid,
                        modifier = Modifier.fillMaxWidth().testTag("order_details_dialog_button_tag"),
                        size = ComponentSize2.SmallExpressive
                    )
                }
            }
        }
    }
}

/**
 * The QR code is rendered from the order id at size 500 and scaled down by the 200dp image
 * modifier. If a QR model lacks an orderId, no image is shown, even when illustrationId is set.
 */
@Composable
private fun getDialogIllustrationFromDialogType(uiModel: OrderDetailsDialogUiModel): Painter? =
    if (uiModel.isQrCode) {
        uiModel.orderId?.let {
            rememberQrCodePainter(
                content = it,
                size = 500
            )
        }
    } else {
        uiModel.illustrationId?.let { painterResource(it) }
    }

/**
 * Reporting false is the only way the dialog asks to be hidden.
 */
private fun hideDialog(shouldShowDialog: (Boolean) -> Unit) {
    shouldShowDialog(false)
}

/**
 * In non-QR mode nothing is set, so accessibility services fall back to the Text's own content.
 */
private fun applyContentDescription(
    uiModel: OrderDetailsDialogUiModel,
    contentDescription: String,
    semanticsReceiver: SemanticsPropertyReceiver
) {
    if (uiModel.isQrCode) {
        semanticsReceiver.contentDescription = contentDescription
    }
}

/**
 * The model's action runs before the hide request. If the action throws, false is never reported
 * and the dialog stays shown.
 */
private fun onConfirmButtonClick(
    uiModel: OrderDetailsDialogUiModel,
    shouldShowDialog: (Boolean) -> Unit
) {
    uiModel.action.action.invoke()
    shouldShowDialog(false)
}

// region Previews
private fun ignoreVisibilityChange(isShown: Boolean) {
    // No-op
}

/**
 * JetBridgeTheme wraps the dialog so that JetThemeValues resolve. Because ignoreVisibilityChange
 * discards every request, the preview dialog never hides.
 */
@Composable
private fun OrderDetailsDialogPreview(
    @PreviewParameter(provider = EmptyPreviewProvider::class) uiModel: OrderDetailsDialogUiModel
) {
    JetBridgeTheme(true) {
        OrderDetailsDialog(
            uiModel = uiModel,
            shouldShowDialog = ::ignoreVisibilityChange
        )
    }
}
// endregion Previews
