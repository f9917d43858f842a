package textfield

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import theme.JetTheme
import app.theme3.JetThemeValues

/**
 * Holds the shared sizing constants, typography lookup and error icon for the text field, as a
 * singleton whose values are read directly rather than built per call.
 */
internal object TextFieldDefaults {
    /**
     * Zero-width Dp kept as a named constant so callers can pass an explicit no-gap value.
     */
    val zeroSpacing = 0.dp

    /**
     * Start and end stay at 16.dp for every size, and only the vertical padding shrinks: LARGE
     * gives 16 + 16 = 32.dp of vertical padding, MEDIUM 12 + 12 = 24.dp and SMALL 8 + 8 = 16.dp.
     * Indexing the map returns null for any TextFieldSize without an entry, so callers must handle
     * or force that case.
     */
    val paddingBySize =
        mapOf(
            TextFieldSize.LARGE to PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            TextFieldSize.MEDIUM to PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            TextFieldSize.SMALL to PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        )
    /**
     * Only the bottom edge is set; PaddingValues defaults the other three edges to 0.dp, so this
     * adds a 4.dp gap on one side.
     */
    val bottomPaddingValues = PaddingValues(bottom = 4.dp)
    /**
     * Mirror of bottomPaddingValues: 4.dp on top and 0.dp on the other edges.
     */
    val topPaddingValues = PaddingValues(top = 4.dp)

    /**
     * Sizes step down by 8.dp per size (56, 48, 40). As with paddingBySize, a lookup for an
     * unlisted size yields null rather than a fallback.
     */
    val iconSizes =
        mapOf(
            TextFieldSize.LARGE to 56.dp,
            TextFieldSize.MEDIUM to 48.dp,
            TextFieldSize.SMALL to 40.dp,
        )

    /**
     * Upper width bound of 256.dp, fixed regardless of TextFieldSize.
     */
    val maxFieldWidth = 256.dp

    /**
     * Smallest width, 21.dp, kept as a named constant for the label.
     */
    val minLabelWidth = 21.dp

    /**
     * Same 16.dp as the start and end entries in paddingBySize, so changing one without the other
     * makes the values disagree.
     */
    val horizontalPadding = 16.dp

    /**
     * Equals the SMALL top and bottom padding in paddingBySize (8.dp), not the LARGE or MEDIUM
     * values.
     */
    val verticalPadding = 8.dp

    /**
     * Stroke width of 1.dp kept as a named constant for the field border.
     */
    val borderWidth = 1.dp

    /**
     * Must be called from a composable because vectorResource reads the drawable through the
     * composition's resources.
     */
    @Composable
    fun errorIcon(): ImageVector {
        // Loads the vector drawable by its generated resource id, so the icon follows whatever
        // that resource defines.
        return ImageVector.vectorResource(
            id = DrawableIds.ic_pie_alert_info_alert_circle,
        )
    }

    /**
     * Maps each text slot to a style from the current JetTheme typography, so the result changes
     * whenever the theme's typography does.
     */
    @Composable
    fun textStyles(textType: TextFieldSlot): TextStyle {
        // The when has no else branch, so its five cases must cover every TextFieldSlot value;
        // adding a slot fails to compile until a branch is added here.
        return when (textType) {
            TextFieldSlot.LABEL -> JetTheme.typography.labelSmall
            // INPUT and PLACEHOLDER both use bodyLarge, so placeholder text is the same size as
            // typed text and the field does not change size when typing starts.
            TextFieldSlot.INPUT -> JetTheme.typography.bodyLarge
            TextFieldSlot.PLACEHOLDER -> JetTheme.typography.bodyLarge
            // ERROR and ASSISTIVE share bodySmall, so swapping helper text for an error message
            // keeps the same text size below the field.
            TextFieldSlot.ERROR -> JetTheme.typography.bodySmall
            TextFieldSlot.ASSISTIVE -> JetTheme.typography.bodySmall
        }
    }

    /**
     * Creates a [TextFieldColors] that represents the default input text colors used in a text field.
     */
    @Composable
    fun outlinedTextFieldColors(
        textColor: Color = JetTheme.colors.primary,
        disabledTextColor: Color = JetTheme.colors.onPrimary,
        containerColor: Color = Color.Transparent,
        cursorColor: Color = JetTheme.colors.surface,
        errorCursorColor: Color = JetTheme.colors.primary,
        focusedIndicatorColor: Color = JetTheme.colors.onSurface,
        unfocusedIndicatorColor: Color = JetTheme.colors.outline,
        disabledIndicatorColor: Color = JetTheme.colors.onSurfaceVariant,
        errorIndicatorColor: Color = JetTheme.colors.surface,
        focusedLeadingIconColor: Color = JetTheme.colors.onSurface,
        unfocusedLeadingIconColor: Color = JetTheme.colors.error,
        disabledLeadingIconColor: Color = unfocusedLeadingIconColor.copy(alpha = ContentAlpha.disabled),
        errorLeadingIconColor: Color = unfocusedLeadingIconColor,
        focusedTrailingIconColor: Color = JetTheme.colors.error,
        disabledTrailingIconColor: Color = focusedTrailingIconColor.copy(alpha = ContentAlpha.disabled),
        errorTrailingIconColor: Color = focusedTrailingIconColor,
        focusedLabelColor: Color = JetTheme.colors.primary,
        unfocusedLabelColor: Color = JetTheme.colors.primary,
        disabledLabelColor: Color = JetTheme.colors.onPrimary,
        errorLabelColor: Color = JetTheme.colors.primary,
        placeholderColor: Color = JetTheme.colors.primary.copy(alpha = ContentAlpha.medium),
        disabledPlaceholderColor: Color = JetTheme.colors.onPrimary,
        errorPlaceholderColor: Color = JetTheme.colors.onSurface,
    ): TextFieldColors =
        DefaultTextFieldColors(
            textColor,
            disabledTextColor,
            errorCursorColor,
            focusedIndicatorColor,
            unfocusedIndicatorColor,
            disabledIndicatorColor,
            focusedLeadingIconColor,
            errorIndicatorColor,
            unfocusedLeadingIconColor,
            disabledLeadingIconColor,
            errorLeadingIconColor,
            focusedTrailingIconColor,
            disabledTrailingIconColor,
            errorTrailingIconColor,
            containerColor,
            cursorColor,
            focusedLabelColor,
            unfocusedLabelColor,
            disabledLabelColor,
            errorLabelColor,
            placeholderColor,
            disabledPlaceholderColor,
            errorPlaceholderColor,
        )

    /**
     * Creates a [TextFieldColors] that represents the default input text colors used in a text field.
     */
    @Composable
    fun outlinedPie2TextFieldColors(
        textColor: Color = JetThemeValues.colors.primary,
        disabledTextColor: Color = JetThemeValues.colors.onPrimary,
        containerColor: Color = Color.Transparent,
        cursorColor: Color = JetThemeValues.colors.surface,
        errorCursorColor: Color = JetThemeValues.colors.primary,
        focusedIndicatorColor: Color = JetThemeValues.colors.onSurface,
        unfocusedIndicatorColor: Color = JetThemeValues.colors.outline,
        disabledIndicatorColor: Color = JetThemeValues.colors.onSurfaceVariant,
        errorIndicatorColor: Color = JetThemeValues.colors.surface,
        focusedLeadingIconColor: Color = JetThemeValues.colors.onSurface,
        unfocusedLeadingIconColor: Color = JetThemeValues.colors.error,
        disabledLeadingIconColor: Color = unfocusedLeadingIconColor.copy(alpha = ContentAlpha.disabled),
        errorLeadingIconColor: Color = unfocusedLeadingIconColor,
        focusedTrailingIconColor: Color = JetThemeValues.colors.error,
        disabledTrailingIconColor: Color = focusedTrailingIconColor.copy(alpha = ContentAlpha.disabled),
        errorTrailingIconColor: Color = focusedTrailingIconColor,
        focusedLabelColor: Color = JetThemeValues.colors.primary,
        unfocusedLabelColor: Color = JetThemeValues.colors.primary,
        disabledLabelColor: Color = JetThemeValues.colors.onPrimary,
        errorLabelColor: Color = JetThemeValues.colors.primary,
        placeholderColor: Color = JetThemeValues.colors.primary.copy(alpha = ContentAlpha.medium),
        disabledPlaceholderColor: Color = JetThemeValues.colors.onPrimary,
        errorPlaceholderColor: Color = JetThemeValues.colors.onSurface,
    ): TextFieldColors =
        DefaultTextFieldColors(
            textColor,
            disabledTextColor,
            errorCursorColor,
            focusedIndicatorColor,
            unfocusedIndicatorColor,
            disabledIndicatorColor,
            focusedLeadingIconColor,
            errorIndicatorColor,
            unfocusedLeadingIconColor,
            disabledLeadingIconColor,
            errorLeadingIconColor,
            focusedTrailingIconColor,
            disabledTrailingIconColor,
            errorTrailingIconColor,
            containerColor,
            cursorColor,
            focusedLabelColor,
            unfocusedLabelColor,
            disabledLabelColor,
            errorLabelColor,
            placeholderColor,
            disabledPlaceholderColor,
            errorPlaceholderColor,
        )
}
