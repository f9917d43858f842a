/*
 * Renders the intro chip area: one chip per suggested action first, then either a collapsed
 * trigger chip or the user's saved chips with a field for adding a new one. `userChipsExpanded`
 * chooses between those two branches, and the trigger chip is the only code here that sets it to
 * true. The saved chip texts are copied once into a local snapshot list that is shared by the
 * expanded list and `UserNewChipField`. Deleting a chip calls the caller's callback and also
 * removes the chip from that list, so the change shows without new input from the caller.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

import app.config3.QuickChip

import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.PieWideSize

import app.theme3.JetThemeValues

import app.assistant4.AssistantStrings

import app.resources.DrawableIds

@Composable
internal fun IntroQuickReplyChips(
    suggestedActions: List<SuggestedAction>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    userQuickChips: Set<QuickChip>,
    onUserQuickChipClicked: (String) -> Unit,
    onDeleteUserQuickChip: (String) -> Unit,
    onSaveUserQuickChip: (String) -> Unit,
    userChipsExpanded: MutableState<Boolean>,
    jumpToBottom: MutableState<Long>,
    rebranded: Boolean
) {
    // `remember` has no keys, so the list is seeded from `userQuickChips` only on first
    // composition and later changes to the set are not copied in. Entries keep the set's iteration
    // order, and two chips with equal text become two entries.
    val chipsState =
        remember { mutableStateListOf(*userQuickChips.map { it.text }.toTypedArray()) }
    // Draft text for a new chip; it survives recompositions and starts empty each time this
    // composable enters the composition.
    val chipText = remember { mutableStateOf("") }

    // Suggested actions always come before any user chip, in list order; an empty list renders
    // none.
    suggestedActions.forEach { suggestedAction ->
        if (rebranded) {
            QuickChipRebranded(
                action = suggestedAction,
                onSuggestedActionClicked = onSuggestedActionClicked
            )
        } else {
            QuickChip(suggestedAction, onSuggestedActionClicked)
        }
    }
    // Reading `.value` here subscribes this composable, so the write in the trigger chip's click
    // recomposes it into the expanded branch.
    if (userChipsExpanded.value) {
        UserQuickChipsExpanded(chipsState, onUserQuickChipClicked, onDeleteUserQuickChip)
        UserNewChipField(chipText, chipsState, onSaveUserQuickChip)
    } else {
        // The collapsed trigger is a 32dp-wide chip with an empty label and only the more icon. A
        // click expands the user chips and increments the `jumpToBottom` counter, for example from
        // 3 to 4, so readers see a new value on every press.
        AssistChip(
            onClick = {
                userChipsExpanded.value = true
                jumpToBottom.value++
            },
            label = {},
            shape = JetThemeValues.shapes.chip,
            modifier = Modifier.width(32.dp),
            border = AssistChipDefaults.assistChipBorder(
                enabled = true,
                borderColor = JetThemeValues.colors.borderDefault
            ),
            colors = SuggestionChipDefaults.suggestionChipColors(
                containerColor = JetThemeValues.colors.containerSubtle,
                labelColor = JetThemeValues.colors.contentDefault,
            ),
            leadingIcon = {
                PieIcon(icon = IconContent.ResourceIcon(DrawableIds.ic_pie_functionality_more_horizontal), size = PieWideSize.Small)
            }
        )
    }
}

/**
 * Iterating the snapshot list inside composition subscribes to it, so a removal from the delete
 * icon recomposes the rows without that chip.
 */
@Composable
fun UserQuickChipsExpanded(
    chipsState: SnapshotStateList<String>,
    onSuggestionClicked: (String) -> Unit,
    onDeleteUserQuickChip: (String) -> Unit
) {
    chipsState.forEach {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Tapping the chip body passes the chip's text to `onSuggestionClicked`; only the
            // trailing icon deletes.
            AssistChip(
                onClick = { onSuggestionClicked(it) },
                label = {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f, fill = false),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.chipLabel
                    )
                },
                shape = JetThemeValues.shapes.chip,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .height(32.dp),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = JetThemeValues.colors.containerSubtle,
                    labelColor = JetThemeValues.colors.contentDefault,
                ),
                trailingIcon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_close_circle),
                        contentDescription = stringResource(AssistantStrings.assistant_chat_delete_chip),
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onDeleteUserQuickChip(it).also { _ -> chipsState.remove(it) } },
                        tint = JetThemeValues.colors.contentDefault
                    )
                },
                border = AssistChipDefaults.assistChipBorder(
                    enabled = true,
                    borderColor = JetThemeValues.colors.borderDefault
                )

            )
        }
        // A 2dp spacer follows every row, including the last.
        Spacer(modifier = Modifier.width(2.dp))
    }
}
