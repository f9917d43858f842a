package com.privomex.pie2.components

import androidx.compose.material3.Surface

private object FormLabelSingletons {

    private fun formatCharacters(count: Int): String = "$count characters"

    private fun formatOverLimit(count: Int): String = "$count characters over the limit"

    /**
     * A count of 21 against a limit of 20 is one over the limit, so the preview shows the
     * over-limit formatter.
     */
    private val counterLambda: RenderReturn = {
        PieFormLabel(
            labelData = LabelData(
                text = "Label with a longer text to see how it wraps to a new line",
                supportingText = "Optional",
                supportingTextOption = SupportingTextOption.CharacterCounter(
                    currentCount = 21, limit = 20, counterTextFormatter = ::formatCharacters, overLimitTextFormatter = ::formatOverLimit
                ),
            ),
        )
    }

    val surfaceLambda: RenderReturn = { Surface(content = counterLambda) }
}
