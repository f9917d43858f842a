/*
 * Draws a thick divider whose colour marks selection.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/**
 * The divider is 16dp thick with small bottom padding, using the selected or default divider
 * colour.
 */
@Composable
internal fun DividerWide(isSelected: Boolean, modifier: Modifier = Modifier) = Divider(
    modifier = modifier
        .padding(bottom = JetThemeValues.spacings.small),
    thickness = 16.dp,
    color = if (isSelected) JetThemeValues.colors.dividerSelected else JetThemeValues.colors.dividerDefault,
)
