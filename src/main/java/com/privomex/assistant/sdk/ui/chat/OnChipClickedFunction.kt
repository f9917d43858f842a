package com.privomex.assistant.sdk.ui.chat

import androidx.compose.runtime.MutableState

/**
 * Click handler for a chip, bound to the state holding the selected chip.
 */
internal class OnChipClickedFunction(
    private val state: MutableState<ActionChip?>,
) : (ActionChip) -> Unit {

    override fun invoke(chip: ActionChip) {
        // Every click through this instance goes to the same bound state holder.
        onChipClicked(state, chip)
    }
}
