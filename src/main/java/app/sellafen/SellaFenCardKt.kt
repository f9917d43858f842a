/*
 * Renders a note section card: a thick divider strip, a clickable row with a document icon, the
 * resolved note text and one action icon, then a thin divider and a blank spacer. A tap on the row
 * or on the plus icon calls the navigation callback. A tap on the trash icon calls the removal
 * callback. Each tap goes through a small private forwarding function. The card state alone picks
 * which action icon appears, so the caller switches between add and remove by changing that state,
 * and a preview draws sample models with no-op callbacks.
 */
package app.sellafen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.linkify.resolve
import app.notes.selector.SellaFenCardUiModel
import app.notes.selector.NotesCardState
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import theme.JetTheme

// The modifier parameter is accepted but not applied to the card.
@Composable
fun SellaFenCard(
    data: SellaFenCardUiModel,
    goToNotesScreen: () -> Unit,
    removeNote: () -> Unit,
    modifier: Modifier = Modifier,
) {
    JetBridgeTheme {
        // Children stack top to bottom in a fixed order: 8 dp divider, content row, 1 dp divider,
        // then a 24 dp spacer in the surface color.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .height(8.dp)
                    .background(JetTheme.colors.divider)
                    .fillMaxWidth()
            )

            // The whole row opens the notes screen. Because clickable comes before padding, the
            // touch area and ripple include the padded space. The test tag lets UI tests find this
            // section.
            Row(
                modifier = Modifier
                    .background(JetTheme.colors.surface)
                    .fillMaxWidth()
                    .clickable { openNotesScreen(goToNotesScreen) }
                    .padding(JetTheme.spacings.contentSpacing.size)
                    .testTag("TAG_ITEM_SELECTOR_NOTE_SECTION"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With no content description this icon is decorative, so accessibility services
                // do not announce it.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_pie_documents_document),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            end = JetTheme.spacings.contentSpacing.size
                        )
                        .size(24.dp),

                    tint = JetTheme.colors.iconDefault
                )

                val context = LocalContext.current
                // The note is resolved through the context's resources while composing, rather
                // than being held as plain text in the model.
                val textData = data.note.resolve(context.resources)
                // Weight 1f gives the text all the width left after the two fixed 24 dp icons. A
                // long note wraps to two lines and then ends with an ellipsis instead of pushing
                // the action icon off the row.
                Text(
                    modifier = Modifier
                        .padding(
                            end = JetTheme.spacings.contentSpacing.size
                        )
                        .weight(1f),
                    text = textData,
                    color = JetTheme.colors.contentDefault,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                // Only WITHOUT_NOTE shows the plus icon; every other state, including WITH_NOTE,
                // shows the trash icon.
                if (data.state == NotesCardState.WITHOUT_NOTE) {
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_pie_functionality_plus_circle),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                start = JetTheme.spacings.iconSpacing.size
                            )
                            .size(24.dp)
                            .clickable {
                                // The plus icon has its own clickable, so it takes the tap before
                                // the row does. It still leads to the same notes screen.
                                onAddNoteClick(goToNotesScreen)
                            },
                        tint = JetTheme.colors.contentDefault
                    )
                } else {
                    // The nested clickable takes the tap before the row's, so removing a note does
                    // not also open the notes screen.
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_pie_functionality_trash),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                start = JetTheme.spacings.contentSpacing.size
                            )
                            .size(24.dp)
                            .clickable { onRemoveNoteClick(removeNote) }
                            .testTag("TAG_ITEM_SELECTOR_NOTE_TRASH_ICON"),
                        tint = JetTheme.colors.iconDestructive
                    )
                }
            }

            Box(
                modifier = Modifier
                    .height(1.dp)
                    .background(JetTheme.colors.divider)
                    .fillMaxWidth()
            )

            Box(
                modifier = Modifier
                    .height(24.dp)
                    .background(JetTheme.colors.surface)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Each forwarder just invokes the callback it is given, with no extra logic.
 */
private fun openNotesScreen(goToNotesScreen: () -> Unit) {
    goToNotesScreen()
}

private fun onAddNoteClick(goToNotesScreen: () -> Unit) {
    goToNotesScreen()
}

private fun onRemoveNoteClick(removeNote: () -> Unit) {
    removeNote()
}

/**
 * The preview draws once for each value from the provider, so both card states can be checked side
 * by side.
 */
@Composable
private fun SellaFenPreview(
    @PreviewParameter(provider = SellaFenPreviewProvider::class) data: SellaFenCardUiModel
) {
    SellaFenCard(
        data = data,
        goToNotesScreen = { emptyGoToNotesAction() },
        removeNote = { emptyRemoveNoteAction() }
    )
}

/**
 * Left empty so taps in the preview have no effect.
 */
private fun emptyGoToNotesAction() {

}

private fun emptyRemoveNoteAction() {

}
