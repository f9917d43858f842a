/*
 * Builds a sample form label with optional text and a character counter of 21 against a limit of
 * 20, and wraps it in a Material Surface.
 */
package com.privomex.pie2.components

import androidx.compose.material3.Surface

private object FormLabelSingletons {

    private fun formatCharacters(count: Int): String = "$count characters"

    private fun formatOverLimit(count: Int): String = "$count characters over the limit"

    /**
     * The count exceeds the limit by one, so the counter is in its over-limit state.
     */
    private val counterLambda: RenderReturn = {
        PieFormLabel(
            data = FormLabelData(
                text = "Label with a longer text to see how it wraps to a new line",
                optional = "Optional",
                trailingContent = SupportingTextOption.CharacterCounter(
                    count = 21, limit = 20, underLimitContentDescription = ::formatCharacters, overLimitContentDescription = ::formatOverLimit
                ),
            ),
        )
    }

    /**
     * Surface gives the label a themed background and content color.
     */
    val surfaceLambda: RenderReturn = { Surface(content = counterLambda) }
}
