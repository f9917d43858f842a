/*
 * Draws a thin themed divider with vertical space around it, emitting a spacer, a line and another
 * spacer into whatever layout the caller uses.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

@Composable
fun HorizontalRule(height: Dp = 24.dp) {
    Spacer(modifier = Modifier.height(height))

    // Background comes after padding in the chain, so the 1dp line is inset 8dp from each side of
    // the full width.
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(start = 8.dp, end = 8.dp)
            .background(JetThemeValues.colors.divider)
    )
    Spacer(modifier = Modifier.height(12.dp))
}
