/*
 * Animated-visibility content that shows a text area for one selection entry, filled from its
 * current text state and using the header's placeholderTextReplacement as attributes.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.helpcontext.model.DisplayItemSelectionData

internal class AnimatedSelectionContent(
    private val header: DisplayItemSelectionData,
    private val state: ItemSelectionData
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // remember keyed on state keeps one InputTextChangeHandler across recompositions and
        // creates a new one only when a different state is passed.
        ItemSelectionComplexItemTextArea(
            attributes = header.placeholderTextReplacement,
            inputText = state.textState.value,
            onInputChange = remember(state) { InputTextChangeHandler(state = state) },
        )
    }
}
