package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import valnoren.ValnorenAction
import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2

/*
 * Renders the action at the given index. VALNOREN_POST actions are enabled only
 * while the selected items are valid; all other actions are always enabled.
 */
internal class ValnorenActionItemContent(
    private val items: List<Action2>,
    private val onActionClick: (Action2) -> Unit,
    private val areSelectedItemsValid: State<Boolean>,
    private val complexItemsText: SnapshotStateMap<String, ItemSelectionData>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must lie within items, or the lookup throws.
        val item = items[index]
        // Only VALNOREN_POST items read the State, so only they recompose when validity changes.
        val actionEnabled = if (item.type == ActionType2.VALNOREN_POST) {
            areSelectedItemsValid.value
        } else {
            true
        }
        ValnorenAction(
            action = item,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            enabled = actionEnabled,
            onActionClick = remember(onActionClick) {
                // Keyed only on onActionClick, so a new complexItemsText map alone keeps the old
                // handler.
                ValnorenPostActionHandler(
                    onActionClick = onActionClick,
                    itemsState = complexItemsText,
                )
            },
        )
    }
}
