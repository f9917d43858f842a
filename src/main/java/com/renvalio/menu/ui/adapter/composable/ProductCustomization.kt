/*
 * Renders a horizontally scrolling row of selectable customization cards, each showing a title,
 * details, an optional unavailable note and a checkbox. The carousel walks the list and gives each
 * card its index as its position. Both a tap on the card and a change on its checkbox call
 * onClickListener with that index, so the caller owns selection and shows it back through
 * isSelected. The row is sized to its tallest child and every card fills that height, so all cards
 * in the row match.
 */
package com.renvalio.menu.ui.adapter.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie.components.PieDivider
import com.privomex.pie.utils.hideFromAccessibility
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.RadioLabel
import model.ProductCustomizationUiModel
import preview3.ResponseListPreviewProvider
import resources.R
import app.ui.StyledString
import com.renvalio.utilities.text.asString
import theme.JetTheme

/**
 * The suppression covers the read of LocalConfiguration screenWidthDp below, which sizes the card
 * from the screen width.
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun ProductCustomizationCard(
    item: ProductCustomizationUiModel,
    position: Int,
    onClickListener: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Position is the zero-based index from the carousel, so the third card gets the tag ending in
    // _2.
    val testTagMsg = "PRODUCT_CUSTOMIZATION_CARD_TAG_$position"
    // Both labels are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics block.
    val selected: String = stringResource(id = R.string.selected)
    val unselected: String = stringResource(id = R.string.unselected)
    val cardModifier = modifier
        .run {
            // The width is worked out from the screen width and set exactly with width(), so the
            // card does not grow or shrink to fit its text.
            val maxWidth =
                maxCardWidth(screenWidthDp = LocalConfiguration.current.screenWidthDp.dp)
            // fillMaxHeight only makes cards match in height because the carousel row measures
            // with IntrinsicSize.Max.
            width(maxWidth)
                .fillMaxHeight()
                .semantics {
                    // Accessibility services announce the whole card as a checkbox with a selected
                    // or unselected state, which stands in for the hidden checkbox inside it.
                    role = Role.Checkbox
                    stateDescription = if (item.isSelected) { selected } else { unselected }
                }
                .testTag(testTagMsg)
        }

    Card(
        onClick = { onClickListener(position) },
        modifier = cardModifier,
        shape = JetTheme.shapes.medium,
        backgroundColor = JetTheme.colors.backgroundDefault,
        border = BorderStroke(width = 1.dp, color = JetTheme.colors.outline)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column whatever width is left after the spacer and
            // checkbox column, so long text is cut short and the checkbox is not pushed out of the
            // card.
            Column(
                modifier = Modifier
                    .padding(
                        start = JetTheme.spacings.small.size,
                        top = JetTheme.spacings.small.size,
                        bottom = JetTheme.spacings.small.size
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomizationTitle(item)
                Spacer(modifier = Modifier.height(JetTheme.spacings.medium.size))
                CustomizationDetails(item)
                Spacer(modifier = Modifier.height(JetTheme.spacings.medium.size))
                // The medium spacer above is emitted even when this block is skipped, so the
                // bottom gap stays the same with or without the note.
                if (item.unavailableDetails.isNotEmpty()) {
                    CustomizationUnavailableDetails(item)
                }
            }
            Spacer(modifier = Modifier.width(JetTheme.spacings.large.size))
            Column(
                modifier = Modifier
                    .padding(
                        top = JetTheme.spacings.small.size,
                        end = JetTheme.spacings.small.size,
                        bottom = JetTheme.spacings.small.size
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                JetBridgeTheme(true) {
                    // The label is invisible and the checkbox is hidden from accessibility, so it
                    // is only visual. Its change handler calls the same listener as the card, so
                    // either tap reports the same position.
                    PieCheckbox(
                        label = RadioLabel.InvisibleLabel("dummy"),
                        onCheckedChange = { onClickListener(position) },
                        modifier = Modifier.hideFromAccessibility(),
                        checked = item.isSelected
                    )
                }
            }
        }
    }
}

@Composable
fun ProductCustomizationCarousel(
    uiModel: List<ProductCustomizationUiModel>,
    onClickListener: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    JetBridgeTheme {
        // Remembering the scroll state keeps the carousel's scroll offset across recompositions.
        val scrollState = rememberScrollState()
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // IntrinsicSize.Max sets the row height to the tallest card's intrinsic height, and
            // the cards then fill it.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .padding(
                        start = JetTheme.spacings.small.size,
                        end = JetTheme.spacings.small.size,
                        bottom = JetTheme.spacings.small.size
                    )
                    .horizontalScroll(scrollState)
                    .testTag("PRODUCT_CUSTOMIZATION_CAROUSEL_TAG"),
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.large.size),
                verticalAlignment = Alignment.Top
            ) {
                // An empty list draws no cards, so only the divider below shows.
                uiModel.forEachIndexed { index, customization ->
                    ProductCustomizationCard(
                        item = customization,
                        position = index,
                        onClickListener = onClickListener
                    )
                }
            }
            PieDivider()
        }
    }
}

@Composable
private fun CustomizationTitle(item: ProductCustomizationUiModel) {
    // Long titles are limited to one line and end with an ellipsis.
    Text(
        text = item.title.asString(),
        style = JetTheme.typography.titleMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = JetTheme.colors.textPrimary
    )
}

@Composable
private fun CustomizationDetails(item: ProductCustomizationUiModel) {
    // Details can take up to three lines before the ellipsis.
    Text(
        text = item.details,
        style = JetTheme.typography.bodyMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        color = JetTheme.colors.textSecondary
    )
}

@Composable
private fun CustomizationUnavailableDetails(item: ProductCustomizationUiModel) {
    // The colon is added before the bold range is measured, so the prefix length used below counts
    // it.
    val titlePrefix = stringResource(id = R.string.item_offline_unavailable) + ":"
    // The text is the prefix, a space, then the details. The bold range is computed from the
    // prefix alone, so it never reaches into the details. A prefix of 12 characters gives indices
    // 0 and 11.
    Text(
        text = StyledString(titlePrefix + " " + item.unavailableDetails)
            .withBoldRange(0, titlePrefix.length - 1)
            .getText(),
        style = JetTheme.typography.bodyMedium,
        modifier = Modifier
            .clip(shape = JetTheme.shapes.small)
            .background(JetTheme.colors.surfaceDisabled)
            .padding(JetTheme.spacings.medium.size),
        color = JetTheme.colors.textSecondary
    )
}

/**
 * Renders the carousel with lists from the preview provider and a no-op listener, so tapping never
 * changes the selection.
 */
@Composable
private fun ProductCustomizationPreview(
    @PreviewParameter(ResponseListPreviewProvider::class) uiModel: List<ProductCustomizationUiModel>
) {
    JetBridgeTheme {
        ProductCustomizationCarousel(uiModel, onClickListener = {})
    }
}
