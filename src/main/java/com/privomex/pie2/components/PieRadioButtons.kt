/*
 * Draws a radio button and an optional text label in one Row, and the whole row is the selectable
 * click target. The inner Material RadioButton gets no click handler of its own. One interaction
 * source is shared by the row's selectable and the radio's unbounded ripple, so a press anywhere
 * in the row shows the ripple on the radio. The component state decides whether the row is
 * enabled, its colours and its ripple style. The label's text layout reports back a saved vertical
 * bias that moves the radio.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import pie2.semantics.radioButtonError
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.ProvideLocalTokens

@Composable
fun PieRadioButton(
    label: RadioLabel,
    onClick: (() -> Unit)?,
    selected: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    state: ComponentState = ComponentState.Enabled,
) {
    // Falls back to a remembered source so the row and the radio still share one stream of press
    // events when the caller passes none.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    // Only Disabled turns clicks off; Error stays clickable and changes the ripple to destructive
    // and the colours through state.
    val enabled = state != ComponentState.Disabled
    val error = state == ComponentState.Error
    // Saved across recreation; starts at 0f, which centres the radio, until the first text layout
    // reports a line count.
    val (verticalAlignmentBias, setVerticalAlignmentBias) = rememberSaveable { mutableFloatStateOf(0f) }

    // Indication is null because the ripple is drawn on the radio through the same source; a null
    // onClick leaves the row clickable but doing nothing.
    val rootModifier = modifier
        .wrapContentSize(Alignment.TopStart)
        .selectable(
            selected = selected,
            interactionSource = source,
            indication = null,
            enabled = enabled,
            role = Role.RadioButton,
            onClick = { onClick?.invoke() },
        )
        .radioButtonError(label, state)

    Row(
        modifier = rootModifier,
        horizontalArrangement = Arrangement.spacedBy(
            PieRadioButtonTokens.contentSpacing,
        ),
        verticalAlignment = BiasAlignment.Vertical(verticalAlignmentBias),
    ) {
        ProvideLocalTokens(
            rippleConfiguration = PieRippleStyles.get(
                PieRadioButtonTokens.role,
                selected = selected,
                destructive = error,
            ),
        ) {
            // A null onClick stops the radio from handling taps itself, so they reach the row's
            // selectable.
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier
                    .indication(
                        source,
                        ripple(
                            bounded = false,
                            radius = PieRadioButtonTokens.spacing,
                        ),
                    ).testTag(
                        "Pie::RadioButton::Radio",
                    ),
                enabled = enabled,
                colors = PieRadioButtonTokens
                    .colors(state)
                    .toMaterial3Colors(),
            )
        }

        // Other RadioLabel types draw no text, so the bias stays 0f.
        if (label is FormLabelSource) {
            androidx.compose.material3.Text(
                text = label.styledText.toString(),
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag(
                        tag = "Pie::RadioButton::Label",
                    ),
                color = PieLabelTokens.color,
                style = PieLabelTokens.textStyle,
                onTextLayout = { result ->
                    // Centre the radio on a single-line label, top-align it once the label wraps.
                    setVerticalAlignmentBias(
                        if (result.lineCount == 1) {
                            0f
                        } else {
                            -1f
                        },
                    )
                },
            )
        }
    }
}

@Composable
private fun PieRadioButtonPreview() {
    JetTheme {
    }
}
