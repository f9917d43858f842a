/*
 * Draws a tappable card with a title and subtitle beside a cashback icon, above a row of two small
 * buttons. The composable holds no state, and its three callbacks are its only outputs. A tap on
 * the card body fires onViewAllClicked, while the two buttons fire onInfoClicked and
 * onFindRestaurantsClicked. Spacing, colours, shapes and text styles all come from JetThemeValues,
 * and the preview wraps the card in JetBridgeTheme.
 */
package app.rewards.cashback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources5.PieImageIds
import com.renvalio.app.R.string as StringRes
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.elevate
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCard

/**
 * The caller's modifier is applied only to the outer Box and comes first in the chain, so anything
 * the caller adds runs before the full width and top padding set here.
 */
@Composable
fun CashbackEmpty(
    onFindRestaurantsClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    onViewAllClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The top padding sits outside the card, so it adds space above the card's elevated surface
    // instead of inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = JetThemeValues.spacings.large),
        contentAlignment = Alignment.TopStart
    ) {
        // The card's onClick covers its whole surface, and the two buttons handle their own taps.
        // The test tag lets UI tests find and click the card body.
        PieCard(
            onClick = onViewAllClicked,
            modifier = Modifier
                .wrapContentHeight()
                .elevate(JetThemeValues.elevations.card)
                .testTag("TO_VIEW_ALL_TEST_TAG"),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(all = JetThemeValues.spacings.large),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the text column all the width the icon box leaves free, so
                    // long strings wrap instead of pushing the icon off the card. The end padding
                    // keeps a gap between the text and the icon.
                    Column(
                        modifier = Modifier
                            .padding(end = JetThemeValues.spacings.large)
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(StringRes.weldetor_shared_cashback_empty_title),
                            color = JetThemeValues.colors.textDefault,
                            style = JetThemeValues.typography.title,
                        )
                        Text(
                            text = stringResource(StringRes.weldetor_shared_cashback_empty_subtitle),
                            modifier = Modifier.padding(top = JetThemeValues.spacings.extraSmall),
                            color = JetThemeValues.colors.textDefault,
                            style = JetThemeValues.typography.body,
                        )
                    }
                    // clip must come before background, or the background would paint the full
                    // unclipped rectangle instead of the rounded shape.
                    Box(
                        modifier = Modifier
                            .clip(JetThemeValues.shapes.rounded)
                            .background(JetThemeValues.colors.iconBackground),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // padding comes before size, so size sets only the inner icon area and the
                        // padding adds to it. For example, with small at 8dp and large at 16dp,
                        // the icon box would be 8 + 2×16 = 40dp across.
                        Icon(
                            icon = IconContent.ResourceIcon(PieImageIds.img_pie_brirotix_cashback),
                            modifier = Modifier
                                .padding(all = JetThemeValues.spacings.large)
                                .size(JetThemeValues.spacings.small)
                        )
                    }
                }
                // This row has start and bottom padding only, so the buttons line up with the
                // text's start edge above. Its top edge relies on the upper row's padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = JetThemeValues.spacings.large,
                            bottom = JetThemeValues.spacings.medium
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The lambda calls onInfoClicked when the button is tapped. The test tag lets
                    // UI tests find this button.
                    PieButton(
                        variant = ButtonVariant2.Secondary,
                        size = ComponentSize2.ExtraSmall,
                        onClick = { onInfoClicked() },
                        content = {
                            Text(text = stringResource(StringRes.weldetor_shared_cashback_empty_how_it_works))
                        },
                        modifier = Modifier.testTag("HOW_IT_WORKS_TEST_TAG")
                    )
                    // The start padding spaces this button from the first one, and its tag lets UI
                    // tests trigger the search callback.
                    PieButton(
                        variant = ButtonVariant2.PrimaryAlternative,
                        size = ComponentSize2.ExtraSmall,
                        onClick = { onFindRestaurantsClicked() },
                        content = {
                            Text(text = stringResource(StringRes.weldetor_shared_cashback_empty_find_more))
                        },
                        modifier = Modifier
                            .padding(start = JetThemeValues.spacings.medium)
                            .testTag("TO_SEARCH_TEST_TAG")
                    )
                }
            }
        }
    }
}

@Composable
@Preview
private fun CashbackEmptyPreview() {
    // The preview passes empty callbacks, so taps in the preview do nothing.
    JetBridgeTheme(true) {
        CashbackEmpty(
            onFindRestaurantsClicked = { },
            onInfoClicked = { },
            onViewAllClicked = { },
        )
    }
}
