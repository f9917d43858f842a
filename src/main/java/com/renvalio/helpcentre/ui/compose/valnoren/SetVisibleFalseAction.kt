/*
 * Item callback that sets the entry's isChecked flag to false, ignoring which item was passed.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import app.helpcontext.model.Item

internal class SetVisibleFalseAction(private val state: ItemSelectionData) : (Item) -> Unit {
    override operator fun invoke(obj: Item) {
        state.isChecked.value = false
    }
}
