/*
 * Optional colours for the typing indicator cell; null leaves drawable colours unchanged.
 */
package typing.indicator

import androidx.annotation.ColorInt

internal data class TypingIndicatorCellState(

    @ColorInt
    val backgroundColor: Int? = null,

    @ColorInt
    val dotColor: Int? = null
)
