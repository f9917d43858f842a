package com.privomex.pie.components

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

/**
 * Sealed class for the input types that make up the contents of text
 * input components.
 */
@Immutable
public sealed class TextInput(
    // Text given at construction, stored alongside the abstract [text].
    private val inputText: String,
) : Parcelable {

    /**
     * Subclasses supply this as a constructor property. It is read in the subclass init, because
     * it is not yet set while the base constructor runs.
     */
    public abstract val text: String

    /**
     * Standard type of text display, with an optional text and trailing content.
     */
    @Immutable
    @Parcelize
    public data class Text(
        override val text: String,
        val optional: String? = null,
        val trailingContent: CharacterCounter = CharacterCounter.Empty,
    ) : TextInput(text) {
        init {
            // Runs after text is assigned.
            requireAccessibleName("text")
        }
    }

    /**
     * Checks that [text] is not blank and throws an IllegalArgumentException if it is,
     * as the text input must be accessible by screen readers.
     */
    protected fun requireAccessibleName(name: String) {
        // isNotBlank also rejects whitespace-only text, such as "   ". require throws
        // IllegalArgumentException.
        require(text.isNotBlank()) {
            "The $name cannot be blank or empty. The Text Input must be accessible by Screen Readers!"
        }
    }
}
