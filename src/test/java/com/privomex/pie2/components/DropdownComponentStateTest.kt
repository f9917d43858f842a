package com.privomex.pie2.components

import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class DropdownComponentStateTest {

    /**
     * In a single selection a pick replaces the earlier one, reaches the caller, closes the menu
     * and clears the search.
     */
    @Test
    fun singleSelectionKeepsOnlyTheLastPickAndClosesTheMenu() {
        val picked = mutableListOf<DropdownOption>()
        val selection = OptionSelection.SingleOptionSelection({ picked += it })
        val pizza = DropdownOption("Pizza")
        val sushi = DropdownOption("Sushi")
        val state = DropdownComponentState(setOf(pizza))
        state.setExpanded(true)
        state.setSearchText(TextFieldValue("su"))

        state.select(sushi, selection)

        assertEquals(setOf(sushi), state.getSelectedOptions().toSet())
        assertEquals("Sushi", state.getSelectionLabel(selection))
        assertEquals(listOf(sushi), picked)
        assertFalse(state.isExpanded())
        assertEquals("", state.getSearchText().text)
    }
}
