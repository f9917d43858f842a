/*
 * Renders a horizontally scrolling row of benefit cards, each with an icon, an optional header and
 * a body caption. PlusBenefitsCarousel passes every item, along with the one shared enabled flag,
 * to PlusBenefitCarouselItem. That function turns the flag into the Disabled card variant and into
 * skeleton placeholders over the icon and texts. Card padding comes from getBenefitCardPadding,
 * and spacing, colors, shapes and typography are read from JetThemeValues. A preview draws the
 * carousel over PreviewBenefits for each value given by a boolean parameter provider.
 */
package benefits

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.ui.Spacer
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonVariant4
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.skeleton
import app.theme3.JetThemeValues

/**
 * This is an upper bound, not a fixed width, so a card with short content comes out narrower than
 * the others.
 */
private val CardWidth = 200.dp

/**
 * The preview list puts one extra credit item in front of the entries of activeBenefitItems.
 */
private val PreviewBenefits = listOf(
    ActivePlusBenefitItem(
        type = "briroTixUpfrontCredit",
        header = "£10.00",
        body = "Member+ Credit",
        iconId = "brirotix-cashback",
    ),
) + activeBenefitItems

// When enabled is true the items are shown as skeletons and scrolling is turned off.
@Composable
fun PlusBenefitsCarousel(
    items: List<ActivePlusBenefitItem>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    val spacings = JetThemeValues.spacings
    // height(IntrinsicSize.Min) sizes the row to the tallest card's minimum intrinsic height. Each
    // card's fillMaxHeight then stretches it to that height, so all cards line up equally tall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(
                IntrinsicSize.Min,
            )
            .testTag("plusBenefitsCarousel")
            .horizontalScroll(
                rememberScrollState(),
                enabled = !enabled,
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(spacings.small),
    ) {
        // spacedBy also puts a gap between these edge spacers and the cards, so the first and last
        // cards sit medium plus small away from the row's edges.
        Spacer(spacings.medium)
        items.forEach { item ->
            PlusBenefitCarouselItem(
                item = item,
                enabled = enabled,
                onClick = item.action,
            )
        }
        Spacer(JetThemeValues.spacings.medium)
    }
}

@Composable
private fun PlusBenefitCarouselItem(
    item: ActivePlusBenefitItem,
    enabled: Boolean,
    onClick: (() -> Unit)?,
) {
    val padding = getBenefitCardPadding()
    // A null action becomes an empty lambda, so the card still accepts clicks but nothing happens.
    PieCard(
        modifier = Modifier
            .fillMaxHeight()
            .widthIn(max = CardWidth),
        onClick = onClick ?: {},
        contentPadding = padding,
        variant = if (enabled) {
            // The same flag that turns on skeletons also selects the Disabled variant, so
            // placeholder cards look inactive.
            ButtonVariant4.Disabled
        } else {
            ButtonVariant4.Default
        },
    ) {
        val spacings = JetThemeValues.spacings
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacings.xSmall),
        ) {
            // The icon keeps a fixed 36.dp width, and while skeletons are visible it is covered by
            // a box in the theme's medium shape.
            PlusBenefitIcon(
                item.iconId,
                modifier = Modifier
                    .width(36.dp)
                    .skeleton(
                        variant = BadgeShape.Box(JetThemeValues.shapes.medium),
                        visible = enabled,
                    ),
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header is optional; when it is null, only the body caption is shown beside
                // the icon.
                item.header?.let {
                    Text(
                        text = it,
                        style = JetThemeValues.typography.body,
                        color = JetThemeValues.colors.text,
                        modifier = Modifier
                            .padding(top = JetThemeValues.spacings.xxSmall)
                            .skeleton(variant = BadgeShape.Text, visible = enabled),
                    )
                }
                // The body is always rendered, so a skeleton text bar appears even for items
                // without a header.
                Text(
                    text = item.body,
                    style = JetThemeValues.typography.caption,
                    color = JetThemeValues.colors.text,
                    modifier = Modifier.skeleton(variant = BadgeShape.Text, visible = enabled),
                )
            }
        }
    }
}

@Composable
private fun PlusMembershipBenefitsCarouselPreview(
    @PreviewParameter(
        BooleanPreviewParameterProvider::class,
    ) enabled: Boolean,
) {
    // The preview uses the dark theme with userInfo set to true.
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        PlusBenefitsCarousel(
            items = PreviewBenefits,
            enabled = enabled,
        )
    }
}

/**
 * Padding is asymmetric: start, top and bottom use xSmall, while the end uses the larger small
 * spacing.
 */
@Composable
private fun getBenefitCardPadding(): PaddingValues {
    val spacings = JetThemeValues.spacings
    return PaddingValues(
        start = spacings.xSmall,
        top = spacings.xSmall,
        end = spacings.small,
        bottom = spacings.xSmall,
    )
}
