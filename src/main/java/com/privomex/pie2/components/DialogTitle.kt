/*
 * Models a dialog title as one of three variants that each reject blank text when constructed;
 * only Custom carries its own TextStyle.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Title of a dialog. The text must not be blank so that screen readers can announce it.
 */
@Immutable
sealed interface DialogTitle {

    val text: String

    @Immutable
    data class Default(override val text: String) : DialogTitle {
        init {
            // require throws IllegalArgumentException for "" and for whitespace-only text such as
            // "   ", so no title object can exist without readable text.
            require(text.isNotBlank()) { "DialogTitle.Default text cannot be blank or empty. Dialogs must be accessible by Screen Readers!" }
        }
    }

    @Immutable
    data class Prominent(override val text: String) : DialogTitle {
        init {
            require(text.isNotBlank()) { "DialogTitle.Prominent text cannot be blank or empty. Dialogs must be accessible by Screen Readers!" }
        }
    }

    /**
     * Same blank check as the other variants, plus an explicit style.
     */
    @Immutable
    data class Custom(
        override val text: String,
        val style: TextStyle,
    ) : DialogTitle {
        init {
            require(text.isNotBlank()) { "DialogTitle.Custom text cannot be blank or empty. Dialogs must be accessible by Screen Readers!" }
        }
    }
}
