/*
 * Callback that stores each new input string in the entry's text state; invoke delegates to
 * onInputChange.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

internal class InputTextChangeHandler(
    private val state: ItemSelectionData,
) : (String) -> Unit {

    fun onInputChange(inputText: String) {
        state.text.value = inputText
    }

    override fun invoke(p1: String) = onInputChange(p1)
}
