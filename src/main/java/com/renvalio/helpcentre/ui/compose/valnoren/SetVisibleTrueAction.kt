/*
 * Item callback that sets the entry's isChecked flag to true, regardless of the item passed.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import app.helpcontext.model.Item

internal class SetVisibleTrueAction(private val state: ItemSelectionData) : (Item) -> Unit {
    override operator fun invoke(obj: Item) {
        state.isChecked.value = true
    }
}
