package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.StyledString
import app.ui.toStyledString

@Immutable
sealed class RadioLabel private constructor(open val styledText: StyledString) {
    @Immutable
    data class TextLabel(private val text: String) : RadioLabel(text.toStyledString()), FormLabelSource {
        /**
         * Runs after the superclass has set styledText, so the check sees the converted text.
         * Blank or whitespace-only input throws IllegalArgumentException.
         */
        init {
            requireNonBlank("label")
        }

        override fun toString(): String = "Text(text=$text)"
    }

    /**
     * RadioButton with invisible text.
     */
    @Immutable
    data class InvisibleLabel(val contentDescription: String) : RadioLabel(contentDescription.toStyledString()) {
        init {
            requireNonBlank("content description")
        }

        override fun toString(): String = "Invisible(contentDescription=$contentDescription)"
    }

    /**
     * Unlike the other labels, this one skips requireNonBlank, so its blank text is allowed.
     */
    // a label of styled text (the complete-account form's marketing consent, from HTML)
    @Immutable
    data class StyledTextLabel(override val styledText: StyledString) : RadioLabel(styledText)

    @Immutable
    object EmptyLabel : RadioLabel("".toStyledString()) {
        override fun toString(): String = "Empty"

        // Constant hash code, independent of the instance identity
        override fun hashCode(): Int = -1870078440
    }

    /**
     * Shared by subclasses; each must call it from its own init block.
     */
    protected fun requireNonBlank(name: String) {
        require(styledText.isNotBlank()) { "The $name cannot be blank or empty. The radio button must be accessible by Screen Readers!" }
    }
}
