/*
 * Adds share-target chips to a text selection menu, one chip per app that can receive shared text,
 * with a separator before and after the group.
 */
package app.textselection

import android.content.Context
import androidx.compose.foundation.s0_2
import androidx.compose.ui.text.TextRange
import chip.ChipBuilder
import chip.addChip
import textcontextmenu.ItemId

fun ChipBuilder.addShareItems(
    context: Context,
    editable: Boolean,
    text: CharSequence,
    selection: TextRange,
) {
    // Returns early when s0_2.d is false, the selection is collapsed or the text is empty, so no
    // separators are added.
    if (!s0_2.d || selection.collapsed || text.isEmpty()) return
    val pm = context.packageManager
    val targets = ConversationUiState.queryShareTargets(context)
    if (targets.isNotEmpty()) {
        addSeparator()
        // Each chip's id is its index in the target list, and tapping it shares the selection and
        // then closes the menu client.
        targets.forEachIndexed { index, target ->
            addChip(
                itemID = ItemId(index),
                text = target.loadLabel(pm).toString()
            ) { client ->
                ConversationUiState.shareAction(
                    context,
                    target,
                    editable,
                    text,
                    selection,
                )
                client.close()
            }
        }
        addSeparator()
    }
}
