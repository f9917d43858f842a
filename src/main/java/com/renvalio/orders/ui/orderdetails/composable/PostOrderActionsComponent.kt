/*
 * Renders a vertical list of post-order buttons from a UI model and sends each tap to the action
 * carried by that entry. Primary entries become primary-styled buttons with an optional icon.
 * Secondary entries become secondary-styled buttons with no icon. Both click helpers pass the
 * current Android context to the entry's action. A preview wraps the content in the theme and
 * fills it with sample models from a provider.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.order.model.PostOrderActionsUiModel
import app.order.model.PostOrderActionsUiModel.PostOrderAction
import app.orders.preview.HelpActionsPreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes

@Composable
internal fun PostOrderActionsContent(
    uiModel: PostOrderActionsUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(JetThemeValues.colors.surface)
            .fillMaxWidth()
            .padding(
                start = JetThemeValues.spacings.horizontal,
                top = JetThemeValues.spacings.top,
                end = JetThemeValues.spacings.horizontal,
                bottom = JetThemeValues.spacings.bottom,
            ),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The context is read once during composition because click lambdas run outside it and
        // cannot read composition locals themselves.
        val context = LocalContext.current
        // Buttons appear in list order, and an empty list leaves only the padded, coloured column.
        // Every button of one kind shares the same test tag, so a test that matches one tag may
        // find several nodes.
        uiModel.postOrderActions.forEach { action ->
            when (action) {
                is PostOrderAction.PrimaryAction ->
                    PieButton(
                        label = stringResource(action.label),
                        onClick = { onPrimaryClick(action, context) },
                        modifier = Modifier.testTag("post_order_primary_button"),
                        variant = ButtonVariant2.Primary,
                        icon = action.icon?.let {
                            // A null icon gives a null slot, so the button shows only its label.
                            IconSlot.of(IconContent.DecorativeIcon(painterRes(it)))
                        },
                        width = WidthMode.Fluid,
                    )
                is PostOrderAction.SecondaryAction ->
                    PieButton(
                        label = stringResource(action.label),
                        onClick = { onSecondaryClick(action, context) },
                        modifier = Modifier.testTag("post_order_secondary_button"),
                        variant = ButtonVariant2.Secondary,
                        width = WidthMode.Fluid,
                    )
            }
        }
    }
}

@Composable
private fun PostOrderActionsPreview(
    @PreviewParameter(HelpActionsPreviewProvider::class)
    uiModel: PostOrderActionsUiModel,
) {
    JetBridgeTheme(true) {
        PostOrderActionsContent(uiModel)
    }
}

/**
 * Both helpers call the entry's action with the same context, so primary and secondary taps differ
 * only in how the button looks.
 */
private fun onPrimaryClick(action: PostOrderAction, context: Context) {
    action.action.invoke(context)
}

private fun onSecondaryClick(action: PostOrderAction, context: Context) {
    action.action.invoke(context)
}
