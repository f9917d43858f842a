/*
 * Renders one category row of an item list from an ItemCategoryUiModel. ItemListCategory reads the
 * screen width, makes the whole row clickable, and draws a divider above every category except the
 * first. It then hands the model to one of two layouts. Both layouts build the same structure: a
 * title with optional offer tags, an optional quantity badge at the end, and a one-line preview
 * underneath. They differ only in alignment and padding, and the private helpers at the end draw
 * each of those pieces.
 */
package app.menu.landingpage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.basket9.ItemCategoryUiModel
import app.linkify.UiText
import app.linkify.asString
import app.resources4.StringResources2 as StringResources
import app.ui.toStyledString
import com.privomex.pie2.components.PieBadge
import com.privomex.pie2.components.ComponentSize5 as PieBadgeSize
import com.privomex.pie2.components.ColorRole as PieBadgeType
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.TagVariant
import brirotix.offers.ItemExclusiveOfferTag
import app.theme3.AppTheme

@Composable
fun ItemListCategory(data: ItemCategoryUiModel, modifier: Modifier = Modifier) {
    // screenWidthDp comes from the current configuration, so a rotation or window resize
    // recomposes the row and can switch layouts. For example, 600dp takes the small layout and
    // 1000dp takes the large one.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Screens at least 900dp wide use the centered large layout
    val isLargeDevice = screenWidthDp >= 900

    // The click handler covers the whole box, including the divider, and passes the model's own
    // category back to its clickListener. Box stacks its children at TopStart, so the divider sits
    // on the top edge of the same area as the content rather than getting its own row.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable { data.clickListener(data.category) },
        contentAlignment = Alignment.TopStart,
    ) {
        // The divider is skipped only for the first category, so lines appear between rows and
        // never above the list.
        if (!data.isFirstCategory) {
            PieDivider(
                modifier = Modifier.padding(
                    horizontal = AppTheme.spacings.small,
                ),
            )
        }

        if (isLargeDevice) {
            ItemCategoryLargeScreen(data)
        } else {
            ItemCategorySmallScreen(data)
        }
    }
}

@Composable
private fun ItemCategoryLargeScreen(item: ItemCategoryUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.spacings.medium,
                    vertical = AppTheme.spacings.medium,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceBetween pushes the quantity badge to the far end, whether or not a badge is
        // present.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives this row all the width the badge leaves, and Center places the title
            // and tags in the middle of that space.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Title(item.title)

                if (item.showOffer) {
                    OfferTag()
                }

                // This spacer and OfferTag's own start padding both use the large spacing. So when
                // both tags show, each is separated from the element before it. The exclusive tag
                // uses the same offer string resource as OfferTag.
                if (item.showExclusiveOffer) {
                    Spacer(modifier = Modifier.width(AppTheme.spacings.large))
                    ItemExclusiveOfferTag(offerTitle = UiText.fromResource(StringResources.offer))
                }
            }

            if (item.showQuantity) {
                Quantity(item.quantity)
            }
        }

        Preview(item.preview)
    }
}

@Composable
private fun ItemCategorySmallScreen(item: ItemCategoryUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    vertical = AppTheme.spacings.small,
                    horizontal = AppTheme.spacings.small,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This row has no weight, so it wraps its content and stays at the start. The outer
            // SpaceBetween still pushes the badge to the end.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Title(item.title)

                if (item.showOffer) {
                    OfferTag()
                }

                if (item.showExclusiveOffer) {
                    Spacer(modifier = Modifier.width(AppTheme.spacings.large))
                    ItemExclusiveOfferTag(offerTitle = UiText.fromResource(StringResources.offer))
                }
            }

            if (item.showQuantity) {
                Quantity(item.quantity)
            }
        }

        Preview(item.preview)
    }
}

@Composable
private fun OfferTag(modifier: Modifier = Modifier) {
    // The test tag lets UI tests find the tag. The Warning status variant sets its colour role.
    PieTag(
        label = stringResource(StringResources.offer).toStyledString(),
        modifier =
            modifier
                .padding(start = AppTheme.spacings.large)
                .testTag(tag = "CATEGORY_OFFER_TAG_TEST_TAG"),
        variant = TagVariant.StatusRole.Warning,
    )
}

/**
 * The preview is capped at one line, with an ellipsis for longer text, so each category row keeps
 * a fixed height.
 */
@Composable
private fun Preview(text: String, modifier: Modifier = Modifier) =
    Text(
        text = text,
        modifier = modifier.padding(top = AppTheme.spacings.extraSmall).testTag(tag = "CATEGORY_PREVIEW_TEST_TAG"),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )

@Composable
private fun Quantity(quantity: Int, modifier: Modifier = Modifier) {
    // The count is shown as a medium badge with the Primary colour role.
    PieBadge(quantity, PieBadgeSize.Medium, PieBadgeType.Primary)
}

@Composable
private fun Title(text: UiText, modifier: Modifier = Modifier) {
    // The UiText is resolved to a String during composition, so resource-based titles follow the
    // current locale.
    Text(
        text = text.asString(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title,
    )
}
