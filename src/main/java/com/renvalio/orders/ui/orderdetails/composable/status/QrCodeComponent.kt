/*
 * Shows an order's QR code card, whose content follows the loading state of a QR painter built
 * from the order id. While the painter loads, a skeleton is shown; once it succeeds, the code
 * appears with status text and an action button; on error, a message and the order id are shown.
 * QrCodeComponent collects the painter's state and cross-fades between these three composables.
 * The success view draws the same painter whose state is being observed rather than building
 * another one. The two previews render the success and error views inside the theme, using sample
 * data from a preview provider.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.linkify.asString
import app.linkify.insertZeroWidthSpaces
import app.order.model.QrCodeErrorUiModel
import app.order.model.QrCodeUiModel
import app.orders.preview.EmptyPreviewProvider9 as QrCodeUiModelPreviewProvider
import app.qrcode2.rememberQrCodePainter
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import app.ui.elevate
import html.HtmlText
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.painterRes
import image.state.ImageState
import app.theme3.JetThemeValues

@Composable
internal fun QrCodeComponent(uiModel: QrCodeUiModel) {
    // The order id is the encoded content, and this single painter is handed to the success branch
    // below, so the image drawn is the one whose state drives the switch.
    val painter = rememberQrCodePainter(content = uiModel.orderId, 350)

    // Each new state value fades the new branch in over 500 ms while the old one fades out over
    // the same 500 ms, so loading-to-success and loading-to-error both cross-fade.
    AnimatedContent(
        targetState = painter.state.collectAsState().value,
        transitionSpec = { fadeIn(animationSpec = tween(500)) togetherWith fadeOut(animationSpec = tween(500)) },
        label = "Animated Qr Code Component"
    ) { state ->
        when(state) {
            is ImageState.LoadingState -> QrCodeComponentShimmer()
            is ImageState.SuccessState -> QrCodeComponentSuccess(uiModel, painter)
            is ImageState.ErrorState -> QrCodeComponentError(uiModel.errorUiModel)
        }
    }
}

/**
 * The image's top, start and bottom are linked to the card, so its height sets the card's height.
 * The text hangs from the image's top, and the icon button sits in the bottom-end corner.
 */
@Composable
private fun QrCodeComponentSuccess(uiModel: QrCodeUiModel, painter: Painter) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = JetThemeValues.colors.surface,
                shape = JetThemeValues.shapes.medium
            )
    ) {
        val (icon, text, image) = createRefs()

        val horizontalSpacing = JetThemeValues.spacings.medium
        val verticalSpacing = JetThemeValues.spacings.small
        val textTopSpacing = JetThemeValues.spacings.tiny


        Image(
            modifier = Modifier
                .elevate(JetThemeValues.elevations.low, shape = JetThemeValues.shapes.medium)
                .constrainAs(image) {
                    top.linkTo(parent.top, margin = verticalSpacing)
                    // The start margin also uses the vertical spacing, so the image is inset
                    // equally on its top, start and bottom.
                    start.linkTo(parent.start, margin = verticalSpacing)
                    bottom.linkTo(parent.bottom, margin = verticalSpacing)
                },
            painter = painter,
            contentDescription = stringResource(OrdersStrings.orders_stl_qr_code_content_description),
        )

        // Both branches use identical constraints and differ only in source and tag. The ready
        // state renders readyForCollectionBody as HTML via asString, while the other state renders
        // the orderPlacedBody string resource as plain text.
        if (uiModel.isReadyForCollection) {
            HtmlText(
                modifier = Modifier
                    .constrainAs(text) {
                        top.linkTo(image.top, margin = textTopSpacing)
                        start.linkTo(image.end, margin = horizontalSpacing)
                        end.linkTo(parent.end, margin = horizontalSpacing)
                        // Width follows the text's own size, and with both sides linked, a short
                        // text is centred between the image end and the parent end.
                        width = Dimension.wrapContent
                    }
                    .testTag("qr_code_ready_for_collection_tag"),
                text = uiModel.readyForCollectionBody.asString(),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.body,
            )
        } else {
            Text(
                modifier = Modifier
                    .constrainAs(text) {
                        top.linkTo(image.top, margin = textTopSpacing)
                        start.linkTo(image.end, margin = horizontalSpacing)
                        end.linkTo(parent.end, margin = horizontalSpacing)
                        width = Dimension.wrapContent
                    }
                    .testTag("qr_code_order_placed_tag"),
                text = stringResource(uiModel.orderPlacedBody),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.body,
            )
        }

        // The button has no margins, so it touches the card's bottom-end edge, and its click is
        // forwarded unchanged from the model.
        PieIconButton(
            modifier = Modifier
                .constrainAs(icon) {
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .testTag("qr_code_icon"),
            icon = IconContent.AccessibleIcon(
                painterRes(uiModel.icon),
                stringResource(OrdersStrings.orders_stl_expand_icon_content_description)
            ),
            variant = ButtonKind.Secondary,
            onClick = uiModel.onClick,
            size = ButtonSize.ExtraSmall,
        )
    }
}

@Composable
private fun QrCodeComponentShimmer() {
    // The 0.dp width is overridden in effect by fillMaxWidth, leaving only the 95.dp height fixed.
    PieSkeleton(
        size = DpSize(width = 0.dp, height = 95.dp),
        true,
        color = SkeletonColor.Strong,
        modifier = Modifier.fillMaxWidth(),
        variant = BadgeShape.Box(JetThemeValues.shapes.large)
    )
}

@Composable
internal fun QrCodeComponentError(
    errorUiModel: QrCodeErrorUiModel,
    modifier: Modifier = Modifier,
) {
    // The id is resolved once and serves as the visible text. The same id, passed through
    // insertZeroWidthSpaces, becomes the semantics description.
    val a11yText = errorUiModel.orderId.asString()

    // Clip comes before background so the surface colour takes the medium shape, and padding comes
    // last so it insets the children inside that colour.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(JetThemeValues.shapes.medium)
            .background(JetThemeValues.colors.surface)
            .padding(JetThemeValues.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This tag is the same one the success view puts on its order-placed Text, so a test
        // looking it up matches whichever of the two views is on screen.
        HtmlText(
            modifier = Modifier.testTag("qr_code_order_placed_tag"),
            text = errorUiModel.message.asString(),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.body,
        )

        // Modifier order matters here: the first padding is an outer top gap, the clip and
        // background shape the chip, and the second padding insets the id inside it.
        Box(
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.small)
                .clip(JetThemeValues.shapes.medium)
                .background(JetThemeValues.colors.surfaceSecondary)
                .padding(
                    start = JetThemeValues.spacings.small,
                    top = JetThemeValues.spacings.extraSmall,
                    end = JetThemeValues.spacings.small,
                    bottom = JetThemeValues.spacings.extraSmall
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.semantics { contentDescription = a11yText.insertZeroWidthSpaces() },
                text = a11yText,
            )
        }
    }
}

/**
 * This calls the success view directly with a fixed content string, so the loading and error
 * transitions never appear in this preview.
 */
@Composable
private fun QrCodeComponentPreview(
    @PreviewParameter(QrCodeUiModelPreviewProvider::class) uiModel: QrCodeUiModel
) {
    JetBridgeTheme(true) {
        QrCodeComponentSuccess(uiModel, rememberQrCodePainter(content = "00000000", 350))
    }
}

@Composable
private fun QrCodeErrorPreview() {
    JetBridgeTheme(true) {
        // Only the first value from the provider is used; if its sequence were empty, first()
        // would throw NoSuchElementException.
        QrCodeComponentError(QrCodeUiModelPreviewProvider().values.first().errorUiModel)
    }
}
