/*
 * Provides a public composable text field that requires a caller-chosen shape and hands every
 * setting to JetTextFieldImpl, nested inside JetTheme. colors is the only value changed on the
 * way: when it is null, the outlined text field default colors are used. The defaults here apply
 * whenever a caller leaves a parameter out, for example MEDIUM size, NONE secure-start mode, Clip
 * overflow, and unbounded maxLines and maxWidth.
 */
package textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import theme.JetTheme

/**
 * shape has no default, so every caller must supply one. When interactionSource is omitted,
 * remember keeps one MutableInteractionSource for this call site across recompositions.
 */
@Composable
fun JetTextFieldWithShape(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: String? = null,
    placeholder: String? = null,
    softWrap: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: ImageVector? = null,
    isError: Boolean = false,
    onClick: () -> Unit = { },
    trailingIcon: ImageVector? = null,
    secureStartMode: SecureStartMode = SecureStartMode.NONE,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors? = null,
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: TextOverflow = androidx.compose.ui.text.style.TextOverflow.Clip,
    maxWidth: Int = Int.MAX_VALUE,
) {
    JetTheme {
        // Arguments are passed by position in an order that differs from this signature:
        // trailingIcon comes before onClick, and keyboardOptions and maxLines come last. Many
        // neighbouring arguments share a type such as Boolean, String? or Int, so swapping two of
        // them could still compile while passing the wrong value.
        JetTextFieldImpl(
            enabled,
            readOnly,
            value,
            onValueChange,
            singleLine,
            textStyle,
            label,
            placeholder,
            softWrap,
            minLines,
            prefix,
            suffix,
            leadingIcon,
            isError,
            trailingIcon,
            onClick,
            secureStartMode,
            isPassword,
            keyboardActions,
            interactionSource,
            shape,
            colors ?: TextFieldDefaults.outlinedTextFieldColors(),
            size,
            overflow,
            maxWidth,
            modifier,
            keyboardOptions,
            maxLines,
        )
    }
}
