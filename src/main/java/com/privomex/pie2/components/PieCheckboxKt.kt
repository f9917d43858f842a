/*
 * Draws a labelled checkbox whose whole row, label included, is the click target. PieCheckbox
 * turns a Boolean and a change callback into a CheckState and a click lambda, then delegates to
 * PieTriStateCheckbox. That function attaches toggle handling and semantics to the Row and keeps
 * the inner Material checkbox purely visual. One interaction source feeds both the row's toggle
 * and the box's ripple. The label's measured line count writes a saved bias that decides the row's
 * vertical alignment.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import app.theme3.PieRippleStyles
import app.theme3.JetTheme
import app.ui.ProvideLocalTokens
import pie2.semantics.withCheckbox

@Composable
public fun PieCheckbox(
    label: RadioLabel,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    size: ComponentSize = ComponentSize.Default,
    fieldStatus: FieldStatus = FieldStatus.Enabled,
): Unit {
    // A click passes the inverse of the current value, e.g. checked=true calls
    // onCheckedChange(false); a null callback gives a null onClick, which the row turns into a
    // no-op click rather than a disabled one.
    val stateToggleable: (() -> Unit)? = onCheckedChange?.let { { it(!checked) } }
    PieTriStateCheckbox(
        label = label,
        modifier = modifier,
        interactionSource = interactionSource,
        onClick = stateToggleable,
        state = when (checked) {
            // A Boolean maps only to Checked or Unchecked; PartiallyChecked is reachable only by
            // calling PieTriStateCheckbox directly.
            true -> CheckState.Checked
            else -> CheckState.Unchecked
        },
        size = size,
        fieldStatus = fieldStatus,
    )
}

@Composable
private fun PieCheckboxPreview() {
    JetTheme {
        CheckboxSingletons.checkboxLambda()
    }
}

/**
 * Unlike PieCheckbox, onClick defaults to an empty lambda, and the caller supplies the state
 * directly, including PartiallyChecked.
 */
@Composable
public fun PieTriStateCheckbox(
    label: RadioLabel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: (() -> Unit)? = {},
    state: CheckState = CheckState.Unchecked,
    size: ComponentSize = ComponentSize.Default,
    fieldStatus: FieldStatus = FieldStatus.Enabled,
): Unit {
    // The same source must reach both triStateToggleable and the box's indication; otherwise
    // presses on the row would not start the box's ripple.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Only Disabled turns interaction off; Error and the other statuses stay clickable.
    val enabled = fieldStatus != FieldStatus.Disabled
    val isError = fieldStatus == FieldStatus.Error
    // PartiallyChecked counts as checked when choosing the ripple style.
    val isChecked = state != CheckState.Unchecked

    // Vertical bias of the row: centered for a single-line label, top-aligned otherwise
    val verticalArrangement = rememberSaveable {
        // Starts at 0 (centered) and survives configuration changes, so a restored row keeps the
        // bias from its last measured label.
        mutableFloatStateOf(0f)
    }

    // The row's own indication is null, so its ripple draws only around the box. Reading the float
    // here makes a bias change from onTextLayout recompose the alignment.
    Row(
        verticalAlignment = BiasAlignment.Vertical(verticalArrangement.floatValue),
        modifier = modifier
            .wrapContentSize(Alignment.TopStart)
            .triStateToggleable(
                state = state.toToggleableState(),
                interactionSource = interactionSource,
                enabled = enabled,
                role = Role.Checkbox,
                indication = null,
                onClick = { onClick?.invoke() },
            ).withCheckbox(
                label = label,
                selection = state,
                size = size,
                state = fieldStatus,
            ),
        horizontalArrangement = Arrangement.spacedBy(CheckboxTokens.contentSpacing),
    ) {
        ProvideLocalTokens(
            rippleConfiguration = PieRippleStyles.get(
                CheckboxTokens.shapeToken,
                selected = isChecked,
                destructive = isError,
            ),
        ) {
            // With onClick null the box takes no clicks itself; the row's toggleable handles them,
            // so tapping the label toggles too.
            TriStateCheckbox(
                state = state.toToggleableState(),
                onClick = null,
                colors = CheckboxTokens.colors(fieldStatus).toMaterial3Colors(),
                modifier = Modifier
                    .indication(
                        interactionSource,
                        if (enabled) ripple(bounded = false, radius = CheckboxTokens.rippleRadius(size)) else null,
                    )
                    .scale(CheckboxTokens.checkboxScale(size))
                    .testTag("Pie::Checkbox::Checkbox"),
                enabled = enabled,
            )
        }

        // Labels of any other RadioLabel type draw no text, though they are still passed to
        // withCheckbox.
        if (label is FormLabelSource) {
            // After layout, one line sets bias 0 (centered) and two or more set -1 (top), e.g. a
            // label wrapping to three lines pins the box beside its first line; weight with fill =
            // false lets long text wrap.
            Text(
                text = label.styledText.toString(),
                style = PieLabelTokens.textStyle,
                color = PieLabelTokens.color,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("Pie::Checkbox::Label"),
                onTextLayout = {
                    if (it.lineCount == 1) verticalArrangement.floatValue = 0f
                    else verticalArrangement.floatValue = -1f
                },
            )
        }
    }
}

/**
 * Helper to convert [CheckState] to [ToggleableState].
 */
private fun CheckState.toToggleableState(): ToggleableState {
    // The when must cover every CheckState, so adding a state fails compilation here until it is
    // mapped.
    return when (this) {
        CheckState.Checked -> ToggleableState.On
        CheckState.Unchecked -> ToggleableState.Off
        CheckState.PartiallyChecked -> ToggleableState.Indeterminate
    }
}
