/*
 * Draws one receipt note as a row, with a document icon beside the note text, using theme spacing,
 * colors and typography, plus a themed preview. The index is used only in test tags, so each row's
 * icon and text can be told apart in UI tests.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import app.theme3.ThemeValues

/**
 * A composable to display a note item in the receipt screen.
 *  @param notes - note content
 *  @param index - row position/index
 *  @param modifier - modifier for this element
 */
@Composable
fun ReceiptItemNote(
    notes: String,
    index: Int,
    modifier: Modifier = Modifier
) {
    // Padding is chained after the caller's modifier, so a caller background also covers the
    // padded area; no start padding is set.
    Row(
        modifier = modifier.padding(
            top = ThemeValues.spacings.small,
            end = ThemeValues.spacings.medium,
            bottom = ThemeValues.spacings.small
        ),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        verticalAlignment = Alignment.Top
    ) {
        // The icon has no content description; with top alignment, its 3dp top padding inside the
        // 19dp box shifts the glyph below the text's top.
        Icon(
            painter = painterResource(PieIconIds.ic_pie_documents_document),
            contentDescription = null,
            modifier = Modifier
                .size(19.dp)
                .padding(top = 3.dp)
                .testTag("receipt_item_note_icon$index"),
            tint = ThemeValues.colors.icon
        )
        // With index 2, the tag becomes "receipt_item_note_text2".
        Text(
            text = notes,
            color = ThemeValues.colors.text,
            style = ThemeValues.typography.body,
            modifier = Modifier.testTag("receipt_item_note_text$index")
        )
    }
}

@Preview
@Composable
private fun ReceiptItemNotePreview() {
    JetBridgeTheme(true) {
        // The surface background is passed through the modifier and so also fills the row's
        // padding.
        ReceiptItemNote(
            "No sauce please",
            0,
            modifier = Modifier.background(ThemeValues.colors.surface)
        )
    }
}
