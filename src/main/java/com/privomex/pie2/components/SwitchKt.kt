/*
 * Builds a labeled switch where the whole row, label included, is a single toggleable target
 * announced with the Switch role. The checked value passed in seeds a local saved state, and a tap
 * on the row updates that state first and then notifies the caller. The inner Material3 Switch
 * receives no click handler and shares the row's interaction source, so it only draws the state
 * and the press feedback. A visible label reports its line count after layout, which sets the
 * row's vertical bias. An invisible label becomes a content description instead.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.AccessibleLabel.EndLabel
import com.privomex.pie2.components.AccessibleLabel.InvisibleLabel
import com.privomex.pie2.components.AccessibleLabel.StartLabel
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.ProvideLocalTokens

@Composable
fun PieSwitch(
    checked: Boolean,
    label: AccessibleLabel,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onCheckedChange: (Boolean) -> Unit = { /* no-op */ },
) {
    // The same source is passed to toggleable and to Switch. Presses on any part of the row
    // therefore reach the Switch's own ripple and thumb state.
    val interactionSourceState = interactionSource ?: remember { MutableInteractionSource() }

    // Keyed by checked, so a new value from the caller replaces the local one. For example, with
    // checked=false a tap sets currentChecked to true, and it stays true while the caller keeps
    // passing false, because the key has not changed.
    val (currentChecked, setChecked) = rememberSaveable(checked) { mutableStateOf(checked) }
    // Starts at 0f, which centers the row. Only a visible Label changes it, to 0f or -1f, so an
    // InvisibleLabel keeps the switch centered.
    val (floatAlignment, setFloatAlignment) = rememberSaveable { mutableFloatStateOf(0.0f) }

    val colorTokens = PieSwitchTokens.colors

    // Remembered so the lambda passed to toggleable stays the same across recompositions. The
    // local state is set before the caller's callback runs.
    val onCheckedChangeState = remember(onCheckedChange, setChecked) {
        { it: Boolean -> setChecked(it)
            onCheckedChange(it)
        }
    }

    // indication is null because the ripple comes from the Switch through the shared interaction
    // source. With enabled false, toggleable ignores taps.
    var accessibleLabelModifier = modifier.wrapContentSize()
        .toggleable(
            value = currentChecked,
            interactionSource = interactionSourceState,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = onCheckedChangeState
        )

    // No Text is composed for an invisible label, so its text is exposed only as the row's content
    // description.
    if (label is InvisibleLabel) {
        val semantics: (SemanticsPropertyReceiver) -> Unit = remember(label) {
                { it2: SemanticsPropertyReceiver -> it2.contentDescription = label.text }
            }

        accessibleLabelModifier = accessibleLabelModifier
            .semantics(mergeDescendants = false,  properties = semantics )
    }

    Row(
        modifier = accessibleLabelModifier,
        horizontalArrangement = Arrangement.spacedBy(PieSwitchTokens.contentSpacing),
        verticalAlignment = BiasAlignment.Vertical(floatAlignment)

    ) {
        if (label is StartLabel) {
            // A label placed before the switch. Its layout result drives the row's vertical
            // alignment through setFloatAlignment.
            Label(label.text, onLabelHeightChanged = setFloatAlignment)
        }

        // The ripple style is looked up again whenever currentChecked changes, so the ripple
        // follows the checked state.
        ProvideLocalTokens(rippleConfiguration = PieRippleStyles.get(PieSwitchTokens.role, selected = currentChecked)) {
            // onCheckedChange is null so the Switch is not a separate click target; all toggling
            // goes through the row. The thumb icon is tinted from the color tokens for the current
            // enabled and checked state.
            Switch(
                checked = currentChecked,
                onCheckedChange = null,
                modifier = Modifier.testTag("Pie::Switch::Toggle"),
                thumbContent = {
                    Icon(
                        icon = IconContent.DecorativeIcon(painterRes(PieSwitchTokens.iconResId)).tint(
                            colorTokens.iconColor(
                                enabled = enabled,
                                checked = currentChecked
                            ).value
                        ),
                        modifier = Modifier.size(PieSwitchTokens.spacing)
                    )
                },
                enabled = enabled,
                colors = colorTokens.toMaterial3Colors(),
                interactionSource = interactionSourceState
            )
        }

        if (label is EndLabel) {
            Label(label.text, onLabelHeightChanged = setFloatAlignment)
        }

    }
}

/**
 * weight(1f, fill = false) lets the text take only the width it needs, but never more than the
 * width left beside the switch. A long label therefore wraps instead of pushing the switch off the
 * row.
 */
@Composable
private fun RowScope.Label(
    text: String,
    onLabelHeightChanged: (Float) -> Unit
) {
    // onTextLayout runs after every layout. Writing the same bias again does not change the float
    // state, so a stable label does not trigger further recomposition.
    Text(
        text = text,
        modifier = Modifier
            .weight(1f, fill = false)
            .testTag("Pie::Switch::Label"),
        color = PieLabelTokens.color,
        style = PieLabelTokens.textStyle,
        // A single-line label centers the row vertically, a wrapped one aligns it to the top
        onTextLayout = remember(onLabelHeightChanged) {
            { it: TextLayoutResult -> if (it.lineCount == 1) { onLabelHeightChanged(0.0f) }
                else { onLabelHeightChanged(-1.0f) } }
        }
    )
}

/**
 * Shows three start-labeled switches, three end-labeled switches and one with an invisible label,
 * mixing checked and unchecked states.
 */
@Preview
@Composable
private fun PieSwitchPreview() {
    JetTheme {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = BiasAlignment.Horizontal(0f)
            ) {
                PieSwitch(
                    checked = true,
                    label = StartLabel("Label Leading Arrangement Top"),
                    modifier = Modifier.testTag("LeadingArrangementTop")
                )
                PieSwitch(
                    checked = false,
                    label = StartLabel("Label Leading Center"),
                    modifier = Modifier.testTag("LeadingArrangementCenter")
                )
                PieSwitch(
                    checked = true,
                    label = StartLabel("Label Leading Arrangement Bottom"),
                    modifier = Modifier.testTag("LeadingArrangementBottom")
                )

                PieSwitch(
                    checked = true,
                    label = EndLabel("Label Leading Arrangement Top"),
                    modifier = Modifier.testTag("TrailingArrangementTop")
                )
                PieSwitch(
                    checked = false,
                    label = EndLabel("Label Trailing Center"),
                    modifier = Modifier.testTag("TrailingArrangementCenter")
                )
                PieSwitch(
                    checked = true,
                    label = EndLabel("Label Trailing Arrangement Bottom"),
                    modifier = Modifier.testTag("TrailingArrangementBottom")
                )

                PieSwitch(
                    checked = false,
                    label = InvisibleLabel("Single Invisible Label"),
                    modifier = Modifier.testTag("InvisibleLabel")
                )
            }
        }
    }
}
