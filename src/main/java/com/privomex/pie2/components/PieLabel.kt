package com.privomex.pie2.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme3.JetThemeValues

/**
 * The Pie label: a short text in the label tokens' colour and style.
 */
@Composable
fun PieLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = PieLabelTokens.color,
        style = PieLabelTokens.textStyle,
    )
}

/**
 * Text sizes of the Pie label and link.
 */
enum class PieLabelSize {
    MD,
}

/**
 * The Pie link: a label-sized text that runs onClick when tapped.
 */
@Composable
fun PieLink(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: PieLabelSize = PieLabelSize.MD,
) {
    Text(
        text = text,
        modifier = modifier.clickable(role = Role.Button, onClick = onClick),
        color = JetThemeValues.colors.link,
        style = when (size) {
            PieLabelSize.MD -> JetThemeValues.typography.link
        },
    )
}
