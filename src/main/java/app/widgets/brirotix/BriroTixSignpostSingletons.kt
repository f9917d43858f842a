/*
 * Provides two ready-made signpost composables. Each is a padded Box aligned top-start that passes
 * a private one-line label to BriroTixSignpostWithTextAndModifiableStartCorner. The label lambdas
 * take a RowScope receiver to fit that content slot, and they read spacing, colour and typography
 * from JetThemeValues. All four are object vals, so each read returns the same lambda instance.
 */
package app.widgets.brirotix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme3.JetThemeValues

object BriroTixSignpostSingletons {
    /**
     * The label stays on one line and ends in an ellipsis when the row is too narrow. Horizontal
     * padding separates the text from the row's ends.
     */
    private val freeDeliveryTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Free Delivery available",
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.contentSpacing),
            color = JetThemeValues.colors.labelColor(),
            style = JetThemeValues.typography.labelStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }

    /**
     * The outer padding uses the same contentSpacing token as the label's horizontal padding, so
     * changing that token moves both insets together.
     */
    val signpostWithFreeDeliveryLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(JetThemeValues.spacings.contentSpacing),
            contentAlignment = Alignment.TopStart
        ) {
            BriroTixSignpostWithTextAndModifiableStartCorner(content = freeDeliveryTextLambda)
        }
    }

    /**
     * This matches the free-delivery label in every argument except its text.
     */
    private val twentyPercentTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "20% off burgers",
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.contentSpacing),
            color = JetThemeValues.colors.labelColor(),
            style = JetThemeValues.typography.labelStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }

    val signpostWithTwentyPercentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(JetThemeValues.spacings.contentSpacing),
            contentAlignment = Alignment.TopStart
        ) {
            // Same layout as the free-delivery signpost; only the label
            // differs.
            BriroTixSignpostWithTextAndModifiableStartCorner(content = twentyPercentTextLambda)
        }
    }
}
