/*
 * Draws a note as one row: a 16dp icon followed by the note text, with both colors taken from the
 * theme. A preview renders it with sample text.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import theme.JetTheme

@Composable
fun ReceiptItemNote(
    notes: String,
    modifier: Modifier = Modifier,
) {
    // The gap between icon and text comes from the theme's iconTextSpacing, and CenterVertically
    // keeps the small icon centred on the text line.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.iconTextSpacing.value),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative; a null contentDescription leaves the note text as the only part
        // read aloud.
        Icon(
            painter = painterResource(DrawableIds.ic_pie_restaurant_order),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = JetTheme.colors.noteIconColor,
        )
        // The text is shown exactly as passed, with no trimming or prefix added, so any leading
        // dash must come from the caller.
        Text(
            text = notes,
            color = JetTheme.colors.noteTextColor,
            style = JetTheme.typography.bodyTextStyle,
        )
    }
}

@Preview
@Composable
private fun ReceiptItemNotePreview() {
    JetBridgeTheme {
        ReceiptItemNote(notes = "- 250g, add parmesan cheese")
    }
}
