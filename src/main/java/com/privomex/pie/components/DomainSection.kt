package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.Action
import app.resources.DrawableIds
import theme.PieTheme

/**
 * The samples are stored as composable lambda values rather than functions, so either one can be
 * passed directly wherever composable content is expected.
 */
object DomainSection {
    /**
     * Shows the text input variants side by side: label only, optional text, placeholder, a
     * prefilled value and leading or trailing content. Every onValueChange here is empty.
     */
    val sampleContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(PieTheme.spacings.itemGap.size),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(PieTheme.spacings.containerPadding.size)
        ) {
            // Default text field
            PieTextInput(label = TextInput.Text("Label"), onValueChange = {})

            // Text field with label and optional text
            PieTextInput(label = TextInput.Text("Label and optional", "(Optional)"), onValueChange = {})

            // Text field with input placeholder
            PieTextInput(
                label = TextInput.Text("Placeholder example"),
                onValueChange = {},
                placeholder = "This is a placeholder",
            )

            // Text field with a prepopulated value and a trailing icon with a call to
            // action
            PieTextInput(
                label = TextInput.Text("Initial text example"),
                trailingContent = TrailingContent.Icon(
                    icon = Icon.Decorative(DrawableIds.ic_pie_benefits_gift_card_large),
                    action = Action("Action", {})
                ),
                onValueChange = {},
                initialText = "User input",
            )

            // Text field with a prepopulated value, a placeholder and text on both sides
            PieTextInput(
                label = TextInput.Text("Initial text example w/ placeholder"),
                trailingContent = TrailingContent.Text("per month"),
                onValueChange = {},
                initialText = "User input",
                leadingContent = TrailingContent.Text("£"),
                placeholder = "This is a placeholder",
            )

            // Fixed-width text field with a wrapping label and a card icon
            PieTextInput(
                label = TextInput.Text("Label with a long text that wraps", "(Optional)"),
                leadingContent = TrailingContent.CardPaymentMethod(
                    icon = Icon.Resource(DrawableIds.ic_pie_payment_card_visa)
                ),
                onValueChange = {},
                modifier = Modifier.width(250.dp),
                placeholder = "Type something...",
            )
        }
    }

    /**
     * The same samples inside a Material 3 Surface, which supplies the theme's background and
     * content colour.
     */
    val surfaceContent: @Composable () -> Unit = {
        Surface {
            sampleContent()
        }
    }
}
