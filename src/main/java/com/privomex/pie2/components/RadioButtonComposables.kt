/*
 * Builds preview content for PieRadioButton in a start-aligned column wrapped in a Surface. For
 * every FieldStatus entry it shows the button unselected and then selected. It then adds one
 * selected button with a long label and a 200.dp width. Every button receives a null onClick.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme

internal object RadioButtonComposables {
    /**
     * Spacing comes from the theme's medium spacing, and start alignment lines up the buttons'
     * start edges.
     */
    private val radioButtonPreviewContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // Looping over FieldStatus.entries keeps the preview in step with the enum. Each new
            // status adds a pair of buttons without any change here, and the status name becomes
            // the label.
            FieldStatus.entries.forEach { inputState ->
                PieRadioButton(
                    onClick = null,
                    label = RadioLabel.TextLabel(inputState.name),
                    selected = false,
                    state = inputState,
                )

                // This is the same state selected, so each status appears in both selection
                // states, one below the other.
                PieRadioButton(
                    onClick = null,
                    label = RadioLabel.TextLabel(inputState.name),
                    selected = true,
                    state = inputState,
                )
            }

            // No state is passed here, so the parameter's default applies. The 200.dp width
            // narrows the space available to the long label.
            PieRadioButton(
                onClick = null,
                label = RadioLabel.TextLabel("Label with a very very very very very very long text"),
                selected = true,
                modifier = Modifier.width(200.dp),
            )
        }
    }

    /**
     * Code outside this object uses this lambda, because the content lambda is private.
     */
    internal val radioButtonPreviewSurface: @Composable () -> Unit = {
        Surface {
            radioButtonPreviewContent()
        }
    }
}
