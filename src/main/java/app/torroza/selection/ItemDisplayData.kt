/*
 * Wraps an Item with Compose state for display, recursively wrapping its sub-items so every nested
 * entry holds its own quantity, error, focus and checked state.
 */
package app.torroza.selection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.helpcontext.model.Item
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * assumedQuantity starts from the item's value, or 0 when that is null; additionalContext is a
 * plain var, so changing it does not trigger recomposition like the MutableState fields do.
 */
data class ItemDisplayData(
    val item: Item,
    val subItems: ImmutableList<ItemDisplayData> = item.subItems.map(::ItemDisplayData).toImmutableList(),
    var additionalContext: String = "",
    val assumedQuantity: MutableState<Int> = mutableIntStateOf(item.assumedQuantity ?: 0),
    val isError: MutableState<Boolean> = mutableStateOf(false),
    val isFocused: MutableState<Boolean> = mutableStateOf(false),
    val isChecked: MutableState<Boolean> = mutableStateOf(false)
)
