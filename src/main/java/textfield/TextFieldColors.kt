package textfield

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of [JetTextField] for each of its states: enabled or not, in error or not, focused
 * or not. [TextFieldDefaults.outlinedTextFieldColors] gives the theme's.
 */
@Immutable
interface TextFieldColors {
    fun textColor(enabled: Boolean): Color

    fun containerColor(): Color

    fun cursorColor(isError: Boolean): Color

    fun indicatorColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color

    fun leadingIconColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color

    fun trailingIconColor(enabled: Boolean, isError: Boolean): Color

    fun labelColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color

    fun placeholderColor(enabled: Boolean, isError: Boolean): Color
}

/**
 * The colours as [TextFieldDefaults] passes them, in its order. The error state wins over focus;
 * a disabled field shows its disabled colours whatever else holds. The trailing icon has one
 * enabled colour, focused or not.
 */
@Immutable
internal class DefaultTextFieldColors(
    private val textColor: Color,
    private val disabledTextColor: Color,
    private val errorCursorColor: Color,
    private val focusedIndicatorColor: Color,
    private val unfocusedIndicatorColor: Color,
    private val disabledIndicatorColor: Color,
    private val focusedLeadingIconColor: Color,
    private val errorIndicatorColor: Color,
    private val unfocusedLeadingIconColor: Color,
    private val disabledLeadingIconColor: Color,
    private val errorLeadingIconColor: Color,
    private val focusedTrailingIconColor: Color,
    private val disabledTrailingIconColor: Color,
    private val errorTrailingIconColor: Color,
    private val containerColor: Color,
    private val cursorColor: Color,
    private val focusedLabelColor: Color,
    private val unfocusedLabelColor: Color,
    private val disabledLabelColor: Color,
    private val errorLabelColor: Color,
    private val placeholderColor: Color,
    private val disabledPlaceholderColor: Color,
    private val errorPlaceholderColor: Color,
) : TextFieldColors {
    override fun textColor(enabled: Boolean): Color = if (enabled) textColor else disabledTextColor

    override fun containerColor(): Color = containerColor

    override fun cursorColor(isError: Boolean): Color = if (isError) errorCursorColor else cursorColor

    override fun indicatorColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color =
        when {
            !enabled -> disabledIndicatorColor
            isError -> errorIndicatorColor
            focused -> focusedIndicatorColor
            else -> unfocusedIndicatorColor
        }

    override fun leadingIconColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color =
        when {
            !enabled -> disabledLeadingIconColor
            isError -> errorLeadingIconColor
            focused -> focusedLeadingIconColor
            else -> unfocusedLeadingIconColor
        }

    override fun trailingIconColor(enabled: Boolean, isError: Boolean): Color =
        when {
            !enabled -> disabledTrailingIconColor
            isError -> errorTrailingIconColor
            else -> focusedTrailingIconColor
        }

    override fun labelColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color =
        when {
            !enabled -> disabledLabelColor
            isError -> errorLabelColor
            focused -> focusedLabelColor
            else -> unfocusedLabelColor
        }

    override fun placeholderColor(enabled: Boolean, isError: Boolean): Color =
        when {
            !enabled -> disabledPlaceholderColor
            isError -> errorPlaceholderColor
            else -> placeholderColor
        }
}
