package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.helpcontext.model.DisplayItemSelectionData
import app.helpcontext.model.Item
import app.theme3.JetThemeValues

/**
 * The content for an item: a checkbox row and, for items that require additional context,
 * an animated section that is visible while the item is checked.
 *
 * @param items a list of items to display.
 * @param complexItemsText a map of item ids to their selection state
 * @param data the data to show in the content
 */
internal class LazyItemsContent(
    private val items: List<Item>,
    private val complexItemsText: SnapshotStateMap<String, ItemSelectionData>,
    private val data: DisplayItemSelectionData,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // The first composition of an item adds its entry. Later passes keep the existing entry,
        // so checked state and typed text survive recomposition and scrolling.
        if (!complexItemsText.containsKey(item.id)) {
            complexItemsText[item.id] = ItemSelectionData(
                id = item.id,
                isComplexItem = item.isRequireAdditionalContext,
            )
        }
        // This cannot throw, because the entry for this id is ensured just above.
        val state = complexItemsText.getValue(item.id)
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .background(JetThemeValues.colors.itemBackground)
                .defaultMinSize(minHeight = 24.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val isChecked = state.isChecked.value
            // Keyed on state, so both actions are rebuilt only when this id's entry object
            // changes. Otherwise the row gets the same instances on every pass.
            val onTrue = remember(state) { SetVisibleTrueAction(state) }
            val onFalse = remember(state) { SetVisibleFalseAction(state) }
            ShowValnorenCheckboxRow(
                item = item,
                isChecked = isChecked,
                onCheckedUpdate = onTrue,
                onCheckedRemove = onFalse,
            )
            // Only items requiring additional context get the animated section. Other items show
            // just the checkbox row.
            if (item.isRequireAdditionalContext) {
                AnimatedVisibility(complexItemsText.getValue(item.id).isChecked.value) {
                    AnimatedSelectionContent(data, state)
                }
            }
        }
    }
}
