/*
 * Renders a sign-up banner card from a SignUpContent model, with a header image, title,
 * description and an underlined "read more" label whose click runs the model's readMoreAction. An
 * outer Box gives the full-width page background and outer padding. An inner Column draws the
 * card's surface shape and stacks the content from top to bottom. Each element carries a test tag
 * so UI tests can find it, and a preview shows the card inside the theme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.order.model.SignUpContent
import app.orders.preview.EmptyPreviewProvider2 as EmptyPreviewProvider

/**
 * The header image and read-more label are resource ids, resolved through painterResource and
 * stringResource, so they must point to existing resources, while the title and description are
 * shown as given.
 */
@Composable
internal fun BrandSignupComponent(uiModel: SignUpContent, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.background)
            .padding(
                horizontal = JetThemeValues.spacings.medium,
                vertical = JetThemeValues.spacings.small,
            )
            .testTag("orders_brand_signup_banner"),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is drawn with the card shape first, and clip then applies that same shape
        // to the children, so the header image's corners stay inside the rounded card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = JetThemeValues.colors.surface,
                    shape = JetThemeValues.shapes.card,
                )
                .clip(JetThemeValues.shapes.card),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a null content description the image counts as decorative, and accessibility
            // services skip it.
            Image(
                painter = painterResource(uiModel.headerImageResource),
                contentDescription = null,
            )
            Spacer(Modifier.height(JetThemeValues.spacings.medium))
            Text(
                text = uiModel.title,
                modifier = Modifier
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .testTag("orders_brand_signup_banner_title"),
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.headlineStyle,
            )
            Spacer(Modifier.height(JetThemeValues.spacings.large))
            Text(
                text = uiModel.description,
                modifier = Modifier
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .testTag("orders_brand_signup_banner_description"),
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.bodyStyle,
            )
            Spacer(Modifier.height(JetThemeValues.spacings.large))
            // Keyed on uiModel, the same click lambda is reused across recompositions while the
            // model compares equal. A new model creates a lambda that calls that model's action.
            val onClick = remember(uiModel) {
                { uiModel.readMoreAction.action() }
            }
            // Because clickable comes before padding, the padded area is part of the touch target.
            // As the last child, it adds bottom padding to give the card its lower inset.
            Text(
                text = stringResource(uiModel.readMoreAction.label),
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .padding(
                        start = JetThemeValues.spacings.medium,
                        end = JetThemeValues.spacings.medium,
                        bottom = JetThemeValues.spacings.medium,
                    )
                    .testTag("orders_brand_signup_banner_read_more"),
                color = JetThemeValues.colors.textColor,
                textDecoration = TextDecoration.Underline,
                style = JetThemeValues.typography.linkStyle,
            )
        }
    }
}

/**
 * The preview gets its SignUpContent from EmptyPreviewProvider.
 */
@Preview
@Composable
private fun BrandSignupComponentPreview(
    @PreviewParameter(EmptyPreviewProvider::class) uiModel: SignUpContent,
) {
    JetBridgeTheme(true) {
        BrandSignupComponent(uiModel)
    }
}
