package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import theme.JetTheme

/**
 * JetCheckbox's defaults: the box colours from the v1 theme and the gap between box and label.
 */
internal object CatalogueItemId {
    @Composable
    fun colors(): CheckboxColors = CheckboxDefaults.colors(
        checkedColor = JetTheme.colors.contentDefault,
        uncheckedColor = JetTheme.colors.borderDefault,
        checkmarkColor = JetTheme.colors.contentInverse,
        disabledColor = JetTheme.colors.containerDisabled,
    )

    fun labelPadding(): PaddingValues = PaddingValues(start = 8.dp)
}
