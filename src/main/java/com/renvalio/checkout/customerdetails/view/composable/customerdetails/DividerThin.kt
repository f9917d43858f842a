/*
 * Draws a 1 dp horizontal rule in the theme's divider color.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme

/**
 * Any passed modifier replaces the default, dropping its bottom section-spacing padding unless the
 * caller re-adds it.
 */
@Composable
fun DividerThin(modifier: Modifier = Modifier.padding(bottom = AppTheme.spacings.sectionSpacing)) {
    Divider(
        modifier = modifier,
        thickness = 1.dp,
        color = AppTheme.colors.divider
    )
}
