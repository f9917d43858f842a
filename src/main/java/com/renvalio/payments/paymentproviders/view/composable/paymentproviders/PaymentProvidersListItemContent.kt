/*
 * Renders one payment provider row as a Compose layout: a remote icon with a local fallback, a
 * column with the name, an optional subtitle and cash details, an optional "new" badge, and a
 * chevron when the entry leads further. The public composable reads the optional
 * DisplayPaymentMethod for its sub-items, new flag and payment type, and passes the cash data on
 * to PaymentOptionCashInfo. The preview and badge composables below are private helpers.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import components.ProviderImageDefaults
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentMethodItem.PaymentType
import app.preview2.DisplayPaymentMethodPreviewProvider
import strings.PaymentStrings
import app.theme3.AppTheme

/**
 * With only the three required arguments, the row shows just the icon and name: no subtitle, no
 * badge and no chevron, since every optional argument defaults to empty, null or false.
 */
@Composable
fun PaymentProvidersListItemContent(
    iconUrl: String,
    displayName: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    showChevron: Boolean = false,
    displayPaymentMethod: DisplayPaymentMethod? = null,
    subtitle: String = "",
    cashComposition: CashComposition? = null
) {
    // Null when either the method or its displayChoice is null; the chevron check treats null and
    // an empty list the same way.
    val subItems = displayPaymentMethod?.displayChoice?.items

    // Background comes before padding, so the surface color also fills the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(AppTheme.spacings.itemPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val fallbackImage = painterResource(PieIconIds.ic_pie_payment_card_wallet_filled)
        // The image box is fixed at 32 by 24 dp with content padding inside it, and Fit scales the
        // image to fit that box without cropping; if loading fails, the fallback painter is drawn
        // instead.
        AsyncImage(
            model = iconUrl,
            contentDescription = null,
            modifier = Modifier
                .width(32.dp)
                .height(24.dp)
                .padding(ProviderImageDefaults.ContentPadding)
                .testTag("radio_image_tag"),
            error = fallbackImage,
            contentScale = ContentScale.Fit
        )

        // Weight 1f lets the text column take all leftover width, which keeps the badge and
        // chevron at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = displayName,
                modifier = Modifier
                    .fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )

            // Since subtitle defaults to empty, the caption line is left out unless a caller
            // supplies text.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption
                )
            }

            // Both arguments may be null here; they are passed on unchanged.
            PaymentOptionCashInfo(
                cashComposition,
                displayPaymentMethod,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Comparing with true handles a null method, so a missing method never shows the badge.
        if (displayPaymentMethod?.isNewPaymentMethod == true) {
            PaymentsNewBadge()
        }

        // True only when the type string equals the CASH value and a composition is given; a cash
        // method without a composition gives false.
        val isCashWithComposition = displayPaymentMethod?.paymentType == PaymentType.CASH.value && cashComposition != null

        // The chevron is only shown when there is something further to open.
        if (showChevron && (subItems.isNullOrEmpty().not() || isCashWithComposition)) {
            // For example, with showChevron true, no sub-items and a cash method that has a
            // composition, the chevron still appears; with showChevron false it never does.
            Icon(
                painter = rememberVectorPainter(
                    image = ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_right)
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.textPrimary
            )
        }
    }
}

/**
 * Renders the row once for each method from the preview provider, with the chevron requested so
 * that the chevron conditions can be checked.
 */
@Composable
private fun PaymentProvidersListItemContentPreview(
    @PreviewParameter(
        DisplayPaymentMethodPreviewProvider::class,
    ) displayPaymentMethod: DisplayPaymentMethod
) {
    JetBridgeTheme(true) {
        PaymentProvidersListItemContent(
            iconUrl = "",
            displayName = displayPaymentMethod.displayName,
            isEnabled = true,
            showChevron = true,
            displayPaymentMethod = displayPaymentMethod
        )
    }
}

/**
 * The outer padding comes before the background, so it acts as a margin; the later 4 by 2 dp
 * padding sits inside the rounded accent background.
 */
@Composable
private fun PaymentsNewBadge(
    modifier: Modifier = Modifier
) {
    val newString = stringResource(PaymentStrings.payment_options_new)
    Text(
        text = newString,
        modifier = modifier
            .wrapContentWidth()
            .padding(AppTheme.spacings.small)
            .background(
                color = AppTheme.colors.accent,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.label,
    )
}
