/*
 * Renders the payment section of membership management as a plan list item with a caller-supplied
 * icon and two texts, optionally followed by a row for a recurring card. When card details exist,
 * a warning notification sits between the two rows if the details carry an error, and a divider
 * sits there otherwise. The card row's leading icon comes from getPaymentIcon, which uses the
 * bundled card icon when there is no URL and otherwise builds an IconPainter that loads the URL
 * through Coil's SVG decoder, falling back to that same icon on error. A separate skeleton
 * composable draws two placeholder rows shaped like the loaded layout, and previews render the
 * loading, error, no-error and card-less cases.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.svg.SvgDecoder

import com.privomex.pie2.components.BackgroundStyle
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconPainter
import com.privomex.pie2.components.ListItemLeadingContent as LeadingContent
import com.privomex.pie2.components.ListItemVariant as LineMode
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.skeleton

import com.privomex.plus.membership.management.screen.MembershipScreenState.Membership.RecurrentPaymentDetails

import drawables.PieIconIds

import app.theme.JetBridgeTheme

import app.ui.StyledString

import app.theme3.JetThemeValues

/**
 * Shows the plan item first, then builds the card part only when cardPaymentInfo is non-null; a
 * null value yields just the plan item, with no divider and no notification.
 */
@Composable
internal fun PlusMembershipManagementPaymentInfo(
    iconResId: Int,
    primaryText: String,
    secondaryText: String,
    cardPaymentInfo: RecurrentPaymentDetails?,
) {
    Column {
        PieListItem(
            primaryText = primaryText,
            modifier = Modifier.padding(end = JetThemeValues.spacings.medium),
            style = BackgroundStyle.Transparent,
            secondaryText = secondaryText,
            leadingContent = LeadingContent.Icon(
                icon = IconContent.DecorativeIcon(
                    painter = painterRes(id = iconResId),
                ),
            ),
            variant = LineMode.MultiLine,
        )

        // The safe call makes a null cardPaymentInfo fall through to the else branch, and inside
        // this branch the compiler smart-casts both cardPaymentInfo and its error. For example,
        // error "Your last payment failed" shows the warning here and skips the divider.
        if (cardPaymentInfo?.error != null) {
            // Width is capped at 480dp, and the horizontal medium padding aligns the notification
            // with the list item text.
            PieNotification(
                text = StyledString(cardPaymentInfo.error),
                variant = StatusTone.Warning,
                width = ButtonWidth.InlineWithContent,
                modifier = Modifier
                    .widthIn(max = 480.dp)
                    .padding(
                        horizontal = JetThemeValues.spacings.medium,
                    ),
            )
        } else if (cardPaymentInfo != null) {
            // Reached only when card details exist and carry no error, so the divider and the
            // notification never appear together.
            PieDivider(
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.large,
                ),
            )
        }

        // Checked separately from the branch above, so the card row appears whether or not there
        // is an error; only a null value hides it.
        if (cardPaymentInfo != null) {
            PieListItem(
                primaryText = cardPaymentInfo.cardType,
                style = BackgroundStyle.Transparent,
                secondaryText = cardPaymentInfo.cardNumberMasked,
                leadingContent = getPaymentIcon(cardPaymentInfo.cardIconUrl),
                variant = LineMode.MultiLine,
            )
        }
    }
}

/**
 * Shows the placeholder layout used before payment data is available.
 */
@Preview
@Composable
private fun PlusMembershipManagementPaymentInfoLoadingPreview() {
    JetBridgeTheme(true) {
        PlusMembershipManagementPaymentSkeleton()
    }
}

/**
 * Has card details with an error, so it shows the plan item, the warning and the card row.
 */
@Preview
@Composable
private fun PlusMembershipManagementPaymentInfoWithErrorPreview() {
    JetBridgeTheme(true) {
        PlusMembershipManagementPaymentInfo(
            iconResId = PieIconIds.ic_pie_payment_card_credit_card_filled,
            primaryText = "Free trial until 4 April 2025",
            secondaryText = "Then £1.99 per month from 5 April 2025",
            cardPaymentInfo = RecurrentPaymentDetails(
                cardIconUrl = null,
                cardNumberMasked = "**** **** **** 1234",
                cardType = "Mastercard",
                error = "Your last payment failed",
            ),
        )
    }
}

/**
 * Has card details with a null error, so a divider replaces the warning.
 */
@Preview
@Composable
private fun PlusMembershipManagementPaymentInfoWithoutErrorPreview() {
    JetBridgeTheme(true) {
        PlusMembershipManagementPaymentInfo(
            iconResId = PieIconIds.ic_pie_payment_card_credit_card_filled,
            primaryText = "Free trial until 4 April 2025",
            secondaryText = "Then £1.99 per month from 5 April 2025",
            cardPaymentInfo = RecurrentPaymentDetails(
                cardIconUrl = null,
                cardNumberMasked = "**** **** **** 1234",
                cardType = "Mastercard",
                error = null,
            ),
        )
    }
}

@Composable
internal fun PlusMembershipManagementPaymentSkeleton() {
    // Sized to its content width and given the full available height, unlike the real layout's
    // plain Column.
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight(),
    ) {
        // Each Triple holds primary text, secondary text and whether a divider follows. Only the
        // first row has the flag set, matching the divider between plan and card rows in the
        // loaded layout. The sample strings serve only to give the placeholder bars realistic
        // widths.
        listOf(
            Triple(
                "Free trial until 4 April 2025",
                "Then £1.99 per month from 5 April 2025",
                true,
            ),

            Triple(
                "Mastercard",
                "**** **** **** 1234",
                false,
            ),
        ).forEach { (primaryText, secondaryText, showDivider) ->
            Row(
                modifier = Modifier.padding(
                    all = JetThemeValues.spacings.medium,
                ),
                horizontalArrangement = Arrangement.spacedBy(space = JetThemeValues.spacings.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 32dp circular placeholder stands in for the leading icon of each row.
                Box(
                    modifier = Modifier
                        .skeleton(
                            BadgeShape.Box(
                                corners = JetThemeValues.shapes.circular,
                            ),
                            true,
                        )
                        .size(size = 32.dp),
                )
                Column(
                    modifier = Modifier.wrapContentWidth(),
                    verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
                ) {
                    Text(
                        text = primaryText,
                        modifier = Modifier
                            .skeleton(
                                BadgeShape.Text,
                                true,
                            ),
                        style = JetThemeValues.typography.bodySmall,
                    )
                    // Uses a different type style from the line above, so its placeholder bar has
                    // a different height.
                    Text(
                        text = secondaryText,
                        modifier = Modifier
                            .skeleton(
                                BadgeShape.Text,
                                true,
                            ),
                        style = JetThemeValues.typography.displayLarge,
                    )
                }
            }

            if (showDivider) {
                PieDivider(
                    modifier = Modifier.padding(
                        start = JetThemeValues.spacings.large,
                    ),
                )
            }
        }
    }
}

/**
 * Passes null card details, showing the layout with only the plan item.
 */
@Preview
@Composable
private fun PlusMembershipManagementPrepaidPreview() {
    JetBridgeTheme(true) {
        PlusMembershipManagementPaymentInfo(
            iconResId = PieIconIds.ic_pie_payment_card_credit_card_filled,
            primaryText = "Free trial until 4 April 2025",
            secondaryText = "Then £1.99 per month from 5 April 2025",
            cardPaymentInfo = null,
        )
    }
}

// Loads the card brand image as SVG, falling back to the generic card icon on error.
@Composable
private fun getCardIconPainter(cardIconUrl: String): IconPainter = remember(cardIconUrl) {
    // remember keyed on cardIconUrl keeps this object stable across recompositions and replaces it
    // only when the URL changes. iconResId reports the generic card icon.
    object : IconPainter {
        override val iconResId: Int = PieIconIds.ic_pie_payment_card_credit_card_filled

        @Composable
        override fun invoke(): Painter {
            val density = LocalDensity.current
            val context = LocalContext.current
            // The request is rebuilt on each call of invoke, and rememberAsyncImagePainter manages
            // the loading. scaleToDensity makes the SVG decoder scale the image to the screen
            // density. On a load failure the error drawable is the same resource used for null
            // URLs, so both failure and absence look alike.
            return rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(cardIconUrl)
                    .error(PieIconIds.ic_pie_payment_card_credit_card_filled)
                    .decoderFactory(SvgDecoder.Factory(scaleToDensity = true))
                    .build(),
            )
        }
    }
}

@Composable
private fun getPaymentIcon(cardIconUrl: String?): LeadingContent {
    // A null URL uses the bundled resource directly and makes no image request.
    val iconPainter: IconPainter = if (cardIconUrl == null) {
        painterRes(id = PieIconIds.ic_pie_payment_card_credit_card_filled)
    } else {
        getCardIconPainter(cardIconUrl = cardIconUrl)
    }
    // Both paths wrap the painter in the same PaymentIcon leading content, so the card row's
    // layout does not depend on where the icon comes from.
    return LeadingContent.PaymentIcon(
        icon = IconContent.BasicIcon(
            painter = iconPainter,
        ),
    )
}
