/*
 * Draws a themed checkbox in one of two layouts chosen by whether a label is given. Without a
 * label it is a bare Material Checkbox. With a label, CheckboxWithLabel makes the whole Row the
 * toggle target and leaves the inner Checkbox passive. Both layouts get the same colors from
 * CatalogueItemId.colors() and the caller's interactionSource.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import theme.JetTheme
import java.lang.Deprecated

/**
 * The default interactionSource is remembered, so it survives recomposition at the call site;
 * enabled and interactionSource are forwarded unchanged to whichever layout is used.
 */
@Deprecated
@Composable
fun JetCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    label: String? = null
) {
    // Wrapping both branches in JetTheme means the JetTheme.colors lookup inside CheckboxWithLabel
    // runs inside this theme.
    JetTheme {
        // Computed once and passed to whichever branch runs.
        val checkboxColors = CatalogueItemId.colors()

        // CheckboxWithLabel returns Unit, never null, so the run branch is taken only when label
        // is null; an empty string still gets the labelled row.
        label?.let { labelText ->
            CheckboxWithLabel(
                checked = checked,
                colors = checkboxColors,
                enabled = enabled,
                interactionSource = interactionSource,
                label = labelText,
                onCheckedChange = onCheckedChange,
                verticalAlignment = verticalAlignment,
                modifier = modifier
            )
        } ?: run {
            // With no label the checkbox handles its own clicks; if onCheckedChange is null it is
            // shown but cannot be toggled.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = modifier
                    .testTag("checkbox_no_text_tag"),
                enabled = enabled,
                interactionSource = interactionSource,
                colors = checkboxColors
            )
        }
    }
}


@Preview(
    name = "JetCheckboxPreview"
)
@Composable
private fun JetCheckboxPreview() {
    // Exercises the labelled path with a full-width row.
    JetCheckbox(
        checked = true,
        onCheckedChange = {},
        modifier = Modifier.fillMaxWidth(),
        label = "Pickles",
    )
}

@Composable
private fun CheckboxWithLabel(
    checked: Boolean,
    colors: CheckboxColors,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    label: String,
    onCheckedChange: ((Boolean) -> Unit)?,
    verticalAlignment: Alignment.Vertical,
    modifier: Modifier = Modifier
) {
    // toggleable needs a non-null callback, so a null handler becomes a no-op: the row is still
    // announced as a checkbox, but tapping changes nothing.
    val onCheckedChangeWithNull = onCheckedChange ?: { _: Boolean -> }
    // The caller's modifier comes first, so its size and padding enclose the toggle area.
    Row(
        modifier = modifier
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null, // Disable the default indication for the row.
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChangeWithNull
            )
            .testTag("checkbox_row_tag"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment
    ) {
        // A null onCheckedChange gives the inner Checkbox no click handling of its own, so a tap
        // is handled once, by the row's toggleable.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier
                .testTag("checkbox_in_row_tag"),
            enabled = enabled,
            interactionSource = interactionSource,
            colors = colors
        )

        // weight(1f, false) lets the label take at most the leftover width without forcing it to
        // fill, so long text wraps instead of pushing past the row.
        Text(
            text = label,
            color = JetTheme.colors.text,
            // Add padding to the label
            modifier = Modifier
                .padding(CatalogueItemId.labelPadding())
                .weight(1f, false)
        )
    }
}
