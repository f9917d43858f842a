/*
 * Draws one saved payment method as a horizontal row: a logo loaded from a URI with an SVG
 * decoder, the method's name with an optional subtitle, and, when allowed, a trash icon. The row
 * holds no state of its own. Tapping the icon only reports true through setShowDialog, so the
 * caller decides whether to show or dismiss any confirmation. A preview wraps the row in the theme
 * for each state its parameter provider supplies.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Size
import coil3.svg.SvgDecoder
import dimens.PaymentProvidersDimens
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import app.checkout.cash.DisplayPaymentMethod
import preview.PaymentProvidersPreviewParameterProvider
import preview.PaymentProvidersPreviewState
import app.theme3.JetThemeValues

/**
 * Nothing here ever passes false to setShowDialog, so closing the dialog must be handled by
 * whoever owns that flag.
 */
@Composable
internal fun PaymentProvidersSavedListItemContent(
    paymentOptionImageUri: String,
    displayPaymentMethod: DisplayPaymentMethod,
    showDelete: Boolean,
    modifier: Modifier = Modifier,
    setShowDialog: (Boolean) -> Unit,
) {
    // SpaceBetween spreads the logo, the text column and the optional icon across the full width,
    // with the icon pushed to the trailing edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.backgroundDefault)
            .padding(JetThemeValues.spacings.itemPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The logo box is fixed at 32 by 24 dp, and ContentScale.Fit scales the original-size
        // image into it while keeping its aspect ratio. If loading or decoding fails, the wallet
        // icon is drawn instead. The test tag lets UI tests find the image.
        AsyncImage(
            modifier = Modifier
                .width(32.dp)
                .height(24.dp)
                .padding(PaymentProvidersDimens.imagePadding)
                .testTag("saved_payment_option_image_tag"),
            model = ImageRequest.Builder(LocalContext.current)
                .decoderFactory(SvgDecoder.Factory())
                .data(data = paymentOptionImageUri)
                .size(Size.ORIGINAL) // Set the target size to load the image at.
                .build(),
            contentDescription = null,
            error = painterResource(PieIconIds.ic_pie_pay_wallet_large),
            contentScale = ContentScale.Fit,
        )
        // weight(1f) gives this column all width left over after the logo and icon, so a long name
        // is confined to the middle instead of shifting the icon.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = displayPaymentMethod.displayName,
                style = JetThemeValues.typography.itemTitle,
                color = JetThemeValues.colors.contentDefault,
            )
            // An empty subtitle adds no second Text, so the row shows a single title line rather
            // than a blank caption.
            if (displayPaymentMethod.subtitle.isNotEmpty()) {
                Text(
                    text = displayPaymentMethod.subtitle,
                    style = JetThemeValues.typography.caption,
                    color = JetThemeValues.colors.contentDefault,
                )
            }
        }
        // The icon's size reuses the item padding value. Only the icon is clickable, so taps
        // elsewhere on the row do nothing.
        if (showDelete) {
            Icon(
                painter = painterResource(
                    id = PieIconIds.ic_pie_functionality_trash,
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(JetThemeValues.spacings.itemPadding)
                    .clickable(onClick = { setShowDialog(true) })
                    .testTag("saved_payment_option_delete_tag"),
                tint = JetThemeValues.colors.contentDefault,
            )
        }
    }
}

/**
 * Renders once per state from the provider; the empty callback means tapping delete in a preview
 * has no effect.
 */
@Preview
@Composable
private fun PaymentProvidersSavedListItemContentPreview(
    @PreviewParameter(PaymentProvidersPreviewParameterProvider::class) state: PaymentProvidersPreviewState,
) {
    JetBridgeTheme(true) {
        PaymentProvidersSavedListItemContent(
            paymentOptionImageUri = state.paymentOptionImageUri,
            displayPaymentMethod = state.displayPaymentMethod,
            showDelete = state.showDelete,
            setShowDialog = {},
        )
    }
}
