/*
 * Draws a centered header for a free-item section: an illustration above a title and a subtitle,
 * laid out in a full-width ConstraintLayout. The illustration depends on whether the model's
 * stableId matches the FreeItemHeader section type. Two private preview functions render the
 * header with models from ItemSelectorPreviewProvider inside JetBridgeTheme.
 */
package com.renvalio.menu.ui.itemselector.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.JetBridgeTheme
import com.renvalio.menu.model.mapper.MenuSectionType
import app.resources5.PieImageIds
import app.theme3.JetThemeValues
import uimodel.ItemSelectorFreeItemHeaderModel

@Composable
fun ItemSelectorFreeItemHeader(
    uiModel: ItemSelectorFreeItemHeaderModel,
    modifier: Modifier = Modifier
) = ConstraintLayout(modifier.fillMaxWidth()) {
    // The three references form a vertical chain in which each element links to its neighbour, so
    // removing or reordering one means relinking the others.
    val (image, title, subtitle) = createRefs()
    val spacingV8 = JetThemeValues.spacings.v8()
    val spacingV10 = JetThemeValues.spacings.v10()
    val spacingV16 = JetThemeValues.spacings.v16()

    Image(
        painter = painterResource(
            id = if (uiModel.stableId == MenuSectionType.FreeItemHeader.stableId) {
                PieImageIds.img_pie_gift_small
            } else {
                PieImageIds.img_pie_celebrate_2_large
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .testTag("itemSelectorFreeItemHeaderTopImage")
            .height(120.dp)
            .constrainAs(image) {
                start.linkTo(parent.start)
                // The image sits v8 below the parent top and v8 above the title, with a fixed
                // 120dp height.
                top.linkTo(parent.top, spacingV8)
                end.linkTo(parent.end)
                bottom.linkTo(title.top, spacingV8)
                // Because start and end are linked to the parent with no margin, the image spans
                // the full width.
                width = Dimension.fillToConstraints
            }
    )

    Text(
        text = uiModel.title,
        modifier = Modifier
            .testTag("itemSelectorFreeItemHeaderTitle")
            .constrainAs(title) {
                // The v8 insets on both sides with fillToConstraints make the width the parent
                // width minus 2×v8, and the centered text wraps within that band, ending in an
                // ellipsis after 3 lines.
                start.linkTo(parent.start, spacingV8)
                end.linkTo(parent.end, spacingV8)
                top.linkTo(image.bottom)
                bottom.linkTo(subtitle.top)
                width = Dimension.fillToConstraints
            },
        style = JetThemeValues.typography.titleStyle,
        color = JetThemeValues.colors.textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
    )

    Text(
        text = uiModel.subtitle,
        modifier = Modifier
            .testTag("itemSelectorFreeItemHeaderSubtitle")
            .constrainAs(subtitle) {
                start.linkTo(parent.start, spacingV8)
                end.linkTo(parent.end, spacingV8)
                // The subtitle sits v10 below the title and v16 above the parent bottom, which
                // closes the chain.
                top.linkTo(title.bottom, margin = spacingV10)
                bottom.linkTo(parent.bottom, margin = spacingV16)
                width = Dimension.fillToConstraints
            },
        style = JetThemeValues.typography.bodyStyle,
        color = JetThemeValues.colors.textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
    )
}

/**
 * Renders the header for each provider model inside JetBridgeTheme(true).
 */
@Composable
private fun ItemSelectorFreeItemHeaderPreview(
    @PreviewParameter(ItemSelectorPreviewProvider::class) uiModel: ItemSelectorFreeItemHeaderModel
) = JetBridgeTheme(true) {
    ItemSelectorFreeItemHeader(uiModel)
}

/**
 * Same as the preview above, but passes a second true argument to JetBridgeTheme.
 */
@Composable
private fun ItemSelectorFreeItemHeaderDarkPreview(
    @PreviewParameter(ItemSelectorPreviewProvider::class) uiModel: ItemSelectorFreeItemHeaderModel
) = JetBridgeTheme(true, true) {
    ItemSelectorFreeItemHeader(uiModel)
}
