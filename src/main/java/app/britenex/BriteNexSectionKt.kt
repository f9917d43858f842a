/*
 * Renders a tappable promotional card for the rewards screen, with a title that includes the brand
 * name, a subtitle, an underlined call-to-action line and a decorative image in the top-right
 * corner. The private BriteNexSection lays out the card and an optional divider below it. The
 * public BriteNexSectionPie2 wraps that layout in JetBridgeTheme so callers such as a list
 * renderer can use it directly. A preview renders the section with sample text.
 */
package app.britenex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme
import com.privomex.pie2.components.PieCard
import rewards.R
import app.rewards.composable.JetBridgeThemePreviewWithContentPadding
import app.rewards.composable.Defaults
import app.rewards.composable.RewardsDivider
import app.rewards.composable.sectionHorizontalPadding
import app.theme.JetBridgeTheme
import app.linkify.UiText
import app.linkify.asString

/**
 * The whole card reacts to taps through PieCard's onClick, so the underlined call-to-action text
 * does not need its own click handler.
 */
@Composable
private fun BriteNexSection(
    brandPlusName: UiText,
    onClick: () -> Unit,
    showDivider: Boolean
) {
    // The divider sits inside this outer column after the inner column, so it gets the section's
    // horizontal padding but not the card's own start, end and bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(sectionHorizontalPadding)
    ) {
        // widthIn caps the card column at Defaults.columnMaxWidth, so on wide screens the card
        // stops growing instead of filling the whole row.
        Column(
            modifier = Modifier
                .padding(
                    start = AppTheme.spacings.medium,
                    end = AppTheme.spacings.medium,
                    // More room below the card when a divider follows it
                    bottom = if (showDivider) AppTheme.spacings.extraLarge else AppTheme.spacings.medium
                )
                .widthIn(max = Defaults.columnMaxWidth),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.large)
        ) {
            PieCard(onClick = onClick) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.gradients.cardBackground),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The end padding matches the image width. The image is drawn after this column in the
                    // same Box, so it sits above the text wherever the two overlap.
                    Column(
                        modifier = Modifier.padding(
                            start = AppTheme.spacings.medium,
                            end = 96.dp,
                            top = AppTheme.spacings.medium,
                            bottom = AppTheme.spacings.medium
                        ),
                        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small)
                    ) {
                        // The brand name is resolved with asString during composition and passed
                        // as the format argument of the title string resource.
                        Text(
                            text = stringResource(
                                id = R.string.rewards_britenex_card_title,
                                brandPlusName.asString()
                            ),
                            color = AppTheme.colors.contentOnGradient,
                            style = AppTheme.typography.heading
                        )
                        Text(
                            text = stringResource(id = R.string.rewards_britenex_card_subtitle),
                            color = AppTheme.colors.contentOnGradient,
                            style = AppTheme.typography.body
                        )
                        // This text is styled and underlined like a link, but only the surrounding
                        // card is clickable.
                        Text(
                            text = stringResource(id = R.string.rewards_britenex_card_cta),
                            color = AppTheme.colors.contentOnGradient,
                            style = AppTheme.typography.link,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it. TopEnd alignment pins it to the top-right corner, over the
                    // text column's reserved end padding.
                    Image(
                        painter = painterResource(id = R.drawable.ice_cream_bucket),
                        contentDescription = null,
                        modifier = Modifier
                            .size(96.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }

        if (showDivider) {
            RewardsDivider()
        }
    }
}

/**
 * This is the public entry point, and the theme is applied here because the private layout reads
 * AppTheme values that it does not set itself.
 */
@Composable
fun BriteNexSectionPie2(
    brandPlusName: UiText,
    onClick: () -> Unit,
    showDivider: Boolean
) {
    JetBridgeTheme(true) {
        BriteNexSection(brandPlusName, onClick, showDivider)
    }
}

/**
 * The second preview at 1000dp width shows how the Defaults.columnMaxWidth cap behaves on a wide
 * layout.
 */
@Preview
@Preview(widthDp = 1000)
@Composable
private fun BriteNexSectionPreview() {
    JetBridgeThemePreviewWithContentPadding {
        BriteNexSection(
            brandPlusName = UiText.fromString("Sample Brand"),
            onClick = {},
            showDivider = true
        )
    }
}
