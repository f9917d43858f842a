/*
 * Builds a promotional card in Compose. The card is a benefit box that is always enabled and
 * selected, and it holds a title, a subtitle and a body text. Below those it can show a footer row
 * with a brand icon and a premium label, and below the box it can show a divider. The public
 * OtpUpsellCardPie2 wraps the private layout in JetBridgeTheme(true) and passes every argument
 * through unchanged. The previews each hand a prepared value from OtpUpsellCardSingletons to
 * JetBridgeThemePreviewWithContentPadding. No state is kept, so what is drawn depends only on the
 * parameters.
 */
package app.rewards.upsell

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.linkify.UiText
import app.linkify.asString

import app.rewards.composable.Defaults
import app.rewards.composable.JetBridgeThemePreviewWithContentPadding
import app.rewards.composable.RewardsDivider
import app.rewards.composable.sectionHorizontalPadding

import app.theme.JetBridgeTheme

import app.theme3.JetThemeValues

import com.renvalio.widgets.composable.DeliveryOptionsBenefitBox

import app.ui.drawable.Drawables as BrandDrawables

/**
 * Draws the card from its parameters. A null premiumLabel removes the whole footer row, and
 * showDivider only decides whether a divider follows the box.
 */
@Composable
private fun OtpUpsellCard(
    title: UiText,
    subtitle: UiText,
    body: UiText,
    premiumLabel: UiText?,
    showDivider: Boolean,
) {
    Column(
        modifier = Modifier
            .padding(
                sectionHorizontalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal padding comes before widthIn, so the width cap applies inside that
        // spacing. With spacing s, the box can take up to Defaults.columnMaxWidth plus 2s in
        // total.
        DeliveryOptionsBenefitBox(
            enabled = true,
            isSelected = true,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.horizontal)
                .widthIn(max = Defaults.columnMaxWidth)
        ) {
                // The box gives its content two Boolean arguments, and both are ignored here. The
                // content therefore looks the same whatever values the box passes.
                _: Boolean,
                _: Boolean,
            ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.padding(JetThemeValues.spacings.horizontal),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = title.asString(),
                            color = JetThemeValues.colors.textPrimary,
                            style = JetThemeValues.typography.title
                        )
                        Text(
                            text = subtitle.asString(),
                            color = JetThemeValues.colors.textPrimary,
                            style = JetThemeValues.typography.body
                        )
                        // Adds one vertical spacing unit between the title and subtitle pair and
                        // the body text.
                        Spacer(modifier = Modifier.height(JetThemeValues.spacings.vertical))
                        // Unlike the title, subtitle and label, which use asString, the body goes
                        // through toColoredText(true).
                        Text(
                            text = body.toColoredText(true),
                            color = JetThemeValues.colors.textPrimary,
                            style = JetThemeValues.typography.body
                        )
                    }
                }
                // The null check smart-casts premiumLabel, which lets the label Text below call
                // asString on it directly.
                if (premiumLabel != null) {
                    // background is applied before padding, so the surface colour also fills the
                    // padded area. fillMaxWidth makes the strip span the box's full width even
                    // when the label is short.
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .background(JetThemeValues.colors.surface)
                            .fillMaxWidth()
                            .padding(JetThemeValues.spacings.horizontal)
                    ) {
                        Row(
                          verticalAlignment = Alignment.Top,
                        ) {
                            // A null contentDescription leaves the icon without a spoken
                            // description, so the label text beside it is what gets announced. The
                            // icon has a fixed size of 22 by 17 dp.
                            Icon(
                                painter = painterResource(id = BrandDrawables.pie_logo_brand_brirotix_primary),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(22.dp)
                                    .height(17.dp),
                                tint = JetThemeValues.colors.accent,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = premiumLabel.asString(),
                                color = JetThemeValues.colors.textPrimary,
                                style = JetThemeValues.typography.body
                            )
                        }
                    }
                }

            }
        }
        // The divider sits outside the benefit box but inside the outer padded Column, so it
        // shares the section's horizontal padding.
        if (showDivider) {
            RewardsDivider()
        }
    }

}

/**
 * The public entry point. It wraps the private card in JetBridgeTheme with the literal true and
 * forwards all five arguments unchanged.
 */
@Composable
fun OtpUpsellCardPie2(
    title: UiText,
    subtitle: UiText,
    body: UiText,
    premiumLabel: UiText?,
    showDivider: Boolean,
) {
    JetBridgeTheme(true) {
        OtpUpsellCard(
            title = title,
            subtitle = subtitle,
            body = body,
            premiumLabel = premiumLabel,
            showDivider = showDivider)
    }
}

/**
 * Each preview is declared twice, once with the night UI mode and once with the day UI mode, so
 * both appear side by side.
 */
@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun OtpUpsellCardPremiumExpiresIn7DaysPreview() {
    JetBridgeThemePreviewWithContentPadding(OtpUpsellCardSingletons.expiresInSevenDays)
}

@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun OtpUpsellCardPremiumExpiresTodayPreview() {
    // Passes OtpUpsellCardSingletons.expiresToday to the preview wrapper.
    JetBridgeThemePreviewWithContentPadding(OtpUpsellCardSingletons.expiresToday)
}

@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun OtpUpsellCardPremiumExpiresTomorrowPreview() {
    // Passes OtpUpsellCardSingletons.expiresTomorrow to the preview wrapper.
    JetBridgeThemePreviewWithContentPadding(OtpUpsellCardSingletons.expiresTomorrow)
}

@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun OtpUpsellCardPremiumPreview() {
    // Passes OtpUpsellCardSingletons.validUntil to the preview wrapper.
    JetBridgeThemePreviewWithContentPadding(OtpUpsellCardSingletons.validUntil)
}

@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun OtpUpsellCardPreview() {
    // Passes OtpUpsellCardSingletons.validUntilWithInfo to the preview wrapper.
    JetBridgeThemePreviewWithContentPadding(OtpUpsellCardSingletons.validUntilWithInfo)
}
