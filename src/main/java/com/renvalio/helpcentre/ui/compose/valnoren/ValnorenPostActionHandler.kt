/*
 * Wraps the action click callback so that a post action carries the current selections. It copies
 * the action, clears postText and adds an "items" entry built from itemsState before forwarding
 * it.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.renvalio.helpcentre.model.garleren.CheckedItem
import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2

internal class ValnorenPostActionHandler(
    private val onActionClick: (Action2) -> Unit,
    private val itemsState: SnapshotStateMap<String, ItemSelectionData>,
) : (Action2) -> Unit {

    fun onActionClicked(actionClicked: Action2) {
        // Only VALNOREN_POST actions are rewritten; all other types are forwarded unchanged.
        if (actionClicked.type == ActionType2.VALNOREN_POST) {
            onActionClick(
                actionClicked.copy(
                    postText = emptyList(),
                    _data = actionClicked.data.toMutableMap().apply {
                        // Only checked entries are sent, each as its id plus typed text: with two
                        // of three checked the list has two elements, with none checked it is
                        // empty.
                        put(
                            "items",
                            itemsState.values
                                .filter { it.isChecked.value }
                                .map {
                                    CheckedItem(
                                        id = it.id,
                                        additionalContext = it.text.value
                                    )
                                }
                        )
                    }
                )
            )
        } else {
            onActionClick(actionClicked)
        }
    }

    override fun invoke(p1: Action2) = onActionClicked(p1)
}
