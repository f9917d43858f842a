/*
 * Builds input transformations for text fields that cap the text length, and joins nullable
 * transformations. maxLengthLimit adds a step after the receiver that looks at the buffer after an
 * edit and, if the text is longer than maxLength, either undoes the whole edit or cuts the text
 * back to maxLength. It also reports the limit to accessibility through maxTextLength.
 */
package app.ui

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.then
import androidx.compose.runtime.Stable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.maxTextLength
import androidx.compose.ui.text.TextRange

@Stable
fun InputTransformation.maxLengthLimit(maxLength: Int): InputTransformation =
    then(object : InputTransformation {
        private fun isSingleCharInsert(
            replacedRage: TextRange,
            sourceRange: TextRange,
        ): Boolean {
            // An empty replaced range with a one-character source is a single typed character.
            return replacedRage.start == replacedRage.end && sourceRange.end - sourceRange.start == 1
        }

        override fun TextFieldBuffer.transformInput() {
            val changes: TextFieldBuffer.ChangeList = this.changes
            val torn: Int = maxLength

            // Changes are walked from last to first, but once the text is over the limit the first
            // change checked decides everything. Either the method returns, or the delete brings
            // the length down to maxLength so later iterations do nothing. With maxLength 5 and
            // "abcde", typing "f" is undone, while pasting "fgh" gives "abcdefgh" and is cut back
            // to "abcde". With no recorded changes, nothing is trimmed.
            for (i in (changes.changeCount - 1) downTo 0) {
                val sourceRange: TextRange = changes.getRange(i)
                val replacedRange: TextRange = changes.getOriginalRange(i)
                if (length > torn) {
                    if (isSingleCharInsert(replacedRange, sourceRange)) {
                        revertAllChanges()
                        return
                    } else {
                        delete(
                            torn,
                            length,
                        )
                    }
                }
            }
        }

        override fun SemanticsPropertyReceiver.applySemantics() {
            maxTextLength = maxLength
        }

        override fun toString(): String = "InputTransformation.maxLengthLimit($maxLength)"
    }.apply {
        // This runs on the new object before it is handed to then, so a negative maxLength throws
        // IllegalArgumentException when the transformation is built.
        require(maxLength >= 0) { "maxLength must be at least zero, was $maxLength" }
    })

@Stable
fun InputTransformation?.chain(next: InputTransformation?): InputTransformation? =
    when {
        // A null side is skipped, so two nulls give null and one non-null is returned as is.
        this == null -> next
        next == null -> this
        else -> then(next)
    }
