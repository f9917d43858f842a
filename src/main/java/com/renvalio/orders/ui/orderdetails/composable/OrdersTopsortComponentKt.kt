/*
 * Renders a sponsored card in the order details screen: a header row with an optional title and a
 * close button, above a tappable image that carries a sponsored tag and an optional action pill.
 * OrdersTopsortComponent reads an OrdersTopsortUiModel and passes its fields down to private
 * composables. The close callback goes to the header button. The action callback receives the
 * current Android Context and fires on a tap anywhere on the image box. Each part carries a test
 * tag so UI tests can find it, and a preview renders the card with a model from
 * EmptyPreviewProvider.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.order.model.OrdersTopsortUiModel
import app.orders.preview.EmptyPreviewProvider
import app.resources.orders.ImageResources
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.toStyledString
import coil3.compose.AsyncImage
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconDefaults
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.TagVariant
import drawables.PieIconIds

/**
 * Stacks the header above the image in a full-width column with content padding and small spacing
 * between them. The model is only read here, so click handling and data stay with whoever builds
 * uiModel.
 */
@Composable
internal fun OrdersTopsortComponent(uiModel: OrdersTopsortUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(JetThemeValues.spacings.contentPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
    ) {
        OrdersTopsortHeader(
            title = uiModel.title,
            onCloseClick = uiModel.onCloseClick,
        )
        OrdersTopsortImage(
            assetUrl = uiModel.assetUrl,
            actionText = uiModel.actionText,
            onActionClick = uiModel.onActionClick
        )
    }
}

@Composable
private fun OrdersTopsortHeader(
    title: String?,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With no title, an empty Box with weight 1 fills the free width instead, so the close
        // button sits at the right edge in both cases. The weight on the Text also lets a long
        // title shrink and end in an ellipsis on one line rather than push the button out.
        title?.let {
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .testTag("orders_topsort_title_tag"),
                color = JetThemeValues.colors.contentSubdued,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = JetThemeValues.typography.captionMedium
            )
        } ?: run {
            Box(Modifier.weight(1f))
        }
        // The close icon is built as an accessible icon with a localized description, because it
        // is the only control in the header.
        PieIconButton(
            icon = IconContent.AccessibleIcon(
                painter = IconDefaults.painterRes(PieIconIds.ic_pie_functionality_close),
                contentDescription = stringResource(OrdersStrings.orders_dialog_close_button),
            ),
            variant = ButtonKind.GhostSecondary,
            modifier = Modifier.testTag("orders_topsort_close_button_tag"),
            size = IconButtonSize.Medium,
            onClick = onCloseClick,
        )
    }
}

@Composable
private fun OrdersTopsortImage(assetUrl: String, actionText: String?, onActionClick: (Context) -> Unit, modifier: Modifier = Modifier) {
    // The Context is read during composition and captured by the lambda, since the click callback
    // runs later, outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // clip comes before clickable so the press indication is drawn inside the rounded large shape.
    // Taps on the image, the tag and the pill all reach the same handler.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
            .clip(JetThemeValues.shapes.large)
            .clickable { onActionClick(context) }
    ) {
        // contentDescription is null, so screen readers skip the image. If loading fails, a
        // bundled fallback image is shown. FillWidth scales the image to the full width and keeps
        // its aspect ratio, so its height follows from that width.
        AsyncImage(
            model = assetUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("orders_topsort_image_tag"),
            error = painterResource(ImageResources.background_brand_kfc),
            contentScale = ContentScale.FillWidth,
        )
        // The sponsored tag is always shown and pinned to the top-end corner, inset by the small
        // spacing.
        SponsoredTag(
            Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = JetThemeValues.spacings.small,
                    end = JetThemeValues.spacings.small
                )
        )
        // The action pill appears only when actionText is non-null. It has no click handler of its
        // own, so taps on it go to the parent Box.
        actionText?.let {
            OrdersTopsortAction(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = JetThemeValues.spacings.small,
                        bottom = JetThemeValues.spacings.small
                    ),
                text = it,
            )
        }
    }
}

@Composable
private fun OrdersTopsortAction(text: String, modifier: Modifier = Modifier) {
    // Inverse background and content colours keep the pill readable over any image. The vertical
    // padding is fixed at 6.dp rather than a theme spacing.
    Row(
        modifier = modifier
            .background(
                color = JetThemeValues.colors.backgroundInverse,
                shape = JetThemeValues.shapes.medium
            )
            .padding(
                horizontal = JetThemeValues.spacings.small,
                vertical = 6.dp
            )
            .testTag("orders_topsort_action_tag"),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = JetThemeValues.colors.contentInverse,
            style = JetThemeValues.typography.bodyLarge,
        )
        // The arrow has a null description because the text beside it already carries the meaning.
        Icon(
            painter = painterResource(PieIconIds.ic_pie_arrow_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = JetThemeValues.colors.contentInverse
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun OrdersTopsortPreview(
    @PreviewParameter(EmptyPreviewProvider::class) uiModel: OrdersTopsortUiModel,
) {
    JetBridgeTheme(true) {
        OrdersTopsortComponent(uiModel = uiModel)
    }
}

@Composable
private fun SponsoredTag(modifier: Modifier = Modifier) {
    val tag = stringResource(OrdersStrings.orders_sponsored_tag).toStyledString()
    PieTag(
        label = tag,
        modifier = modifier.testTag("orders_topsort_sponsored_tag"),
        size = TagSize.Small,
        variant = TagVariant.SurfaceRole.Translucent,
    )
}
