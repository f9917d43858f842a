/*
 * Renders an error screen from an ErrorUiModel: an image, a title and a body text in an upper
 * column, then a primary button and an optional secondary button in a lower column. The body text
 * is formatted with arguments only when the model supplies them. The outer column pads against the
 * bottom system bar inset so the buttons stay clear of it. A preview shows the content inside an
 * expanded modal bottom sheet for each model from ScreenPreviewProvider.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.SizeMode
import com.privomex.pie.components.Size2

import app.loyalty.preview.ScreenPreviewProvider

import app.theme.JetBridgeTheme

import app.ordering.uimodel.ErrorUiModel

import theme.JetTheme

@Composable
fun ValviVanBasketErrorContent(
    uiModel: ErrorUiModel,
    modifier: Modifier = Modifier,
) {
    // Only the bottom system bar inset is applied here; any top or side insets are left to the
    // caller's modifier.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            .testTag("group_ordering_basket_error_content_test_tag"),
    ) {
        // There is no bottom padding on this column; the space below the text comes from the lower
        // column's button padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = JetTheme.spacings.regular.size,
                    top = JetTheme.spacings.regular.size,
                    end = JetTheme.spacings.regular.size,
                ),
        ) {
            // A null contentDescription makes accessibility services skip the image, so the title
            // and body must carry the meaning.
            Image(
                painter = painterResource(uiModel.image),
                contentDescription = null,
                modifier = Modifier
                    .width(120.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        bottom = JetTheme.spacings.regular.size,
                    ),
            )
            Text(
                text = stringResource(uiModel.title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 18.dp,
                    ),
                color = JetTheme.colors.contentDefault,
                style = JetTheme.typography.title,
                textAlign = TextAlign.Start,
            )
            // When bodyFormatArgs is non-null, its elements are spread into the vararg
            // stringResource overload and fill the body string's placeholders in order. For
            // example, one argument replaces the first placeholder. When it is null, the plain
            // lookup is used. An empty non-null array still takes the formatting path.
            val body = uiModel.bodyFormatArgs
                ?.let {
                    stringResource(
                        uiModel.body,
                        *it,
                    )
                }
                ?: stringResource(uiModel.body)
            Text(
                text = body,
                modifier = Modifier
                    .fillMaxWidth(),
                color = JetTheme.colors.contentDefault,
                style = JetTheme.typography.body,
                textAlign = TextAlign.Start,
            )
        }
        // The background is applied before the padding, so the bottom padding area is filled with
        // the same background colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    JetTheme.colors.backgroundDefault,
                )
                .padding(
                    bottom = JetTheme.spacings.regular.size,
                ),
        ) {
            // The primary action is always rendered, and the model's lambda is passed straight
            // through as the click handler.
            PieButton(
                label = stringResource(uiModel.primaryAction.label),
                variant = ButtonVariant.Primary,
                modifier = Modifier
                    .padding(
                        start = JetTheme.spacings.regular.size,
                        top = JetTheme.spacings.regular.size,
                        end = JetTheme.spacings.regular.size,
                    )
                    .testTag("group_ordering_basket_error_primary_action_tag"),
                size = Size2.Medium,
                sizeMode = SizeMode.Fluid,
                onClick = uiModel.primaryAction.action,
            )
            // The secondary button appears only when the model has a secondary action. Its uniform
            // padding adds spacing below it, on top of the column's own bottom padding.
            uiModel.secondaryAction?.let {
                PieButton(
                    label = stringResource(it.label),
                    variant = ButtonVariant.Ghost,
                    modifier = Modifier
                        .padding(JetTheme.spacings.regular.size)
                        .testTag("group_ordering_basket_error_secondary_action_tag"),
                    size = Size2.Medium,
                    sizeMode = SizeMode.Fluid,
                    onClick = it.action,
                )
            }
        }
    }
}

/**
 * The preview is rendered once for each ErrorUiModel that ScreenPreviewProvider yields.
 */
@Preview
@Composable
private fun ValviVanBasketLimitContentPreview(
    @PreviewParameter(
        provider = ScreenPreviewProvider::class,
    ) uiModel: ErrorUiModel,
) {
    JetBridgeTheme {
        // Starting in the Expanded state shows the sheet at once, without any interaction.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
        )
        // The screen content behind the sheet is empty, so only the sheet is visible.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            // Rounded top corners only; the bottom edge of the sheet stays square.
            sheetShape = JetTheme.shapes.large.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp),
            ),
            sheetContent = {
                ValviVanBasketErrorContent(
                    uiModel = uiModel,
                )
            },
            sheetBackgroundColor = JetTheme.colors.backgroundDefault,
            content = {
            },
        )
    }
}
