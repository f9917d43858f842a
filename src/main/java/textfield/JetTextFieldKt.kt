package textfield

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
import androidx.compose.ui.tooling.preview.Preview
import interaction.InteractionSource
import interaction.InteractionSourceFactory
import theme.JetTheme

/**
 * String-based overload. A null shape falls back to JetTheme.shapes.S and null colors fall back to
 * TextFieldDefaults.outlinedTextFieldColors(). Both are resolved inside the JetTheme block, so
 * they read the values of the theme this call installs. maxLines and maxLength default to
 * Integer.MAX_VALUE. The default interactionSource is remembered, so it survives recomposition but
 * each call site gets its own.
 */
@Composable
fun JetTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: ImageVector? = null,
    readOnly: Boolean = false,
    onClick: () -> Unit = { },
    trailingIcon: ImageVector? = null,
    secureStartMode: SecureStartMode = SecureStartMode.NONE,
    showPasswordToggle: Boolean = false,
    textFieldLinks: KeyboardOptions = KeyboardOptions.Default,
    pulseEffect: KeyboardActions = KeyboardActions.Default,
    isAnimated: Boolean = false,
    maxLines: Int = Integer.MAX_VALUE,
    interactionSource: InteractionSource = remember { InteractionSourceFactory.create() },
    shape: Shape? = null,
    colors: TextFieldColors? = null,
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLength: Int = Integer.MAX_VALUE,
    content: (@Composable () -> Unit)? = null
) = JetTheme {
    (if (shape == null) JetTheme.shapes.S else shape).let { shape1: Shape ->
        (colors ?: TextFieldDefaults.outlinedTextFieldColors()).let { colors1: TextFieldColors ->
            JetTextFieldImpl(
                enabled,
                singleLine,
                value,
                onValueChange,
                isAnimated,
                style,
                label,
                placeholder,
                isError,
                minLines,
                prefix,
                suffix,
                leadingIcon,
                trailingIcon,
                onClick,
                readOnly,
                secureStartMode,
                showPasswordToggle,
                pulseEffect,
                interactionSource,
                shape1,
                colors1,
                size,
                overflow,
                maxLength,
                modifier,
                textFieldLinks,
                maxLines,
                content
            )
        }
    }
}

/**
 * Renders an empty field with every default so the base shape, colors and MEDIUM size can be
 * checked.
 */
@Preview(name = "Jet Text Field")
@Composable
private fun PreviewJetOutlinedTextField(): Unit = JetTheme(false, content = {
    JetTextField(value = "", onValueChange = { })
})

/**
 * TextFieldValue overload, for callers that also need the selection and composition range that
 * travel with the text. It has no shape or content parameter, so the shape is always
 * JetTheme.shapes.S. Null colors fall back to the outlined defaults, read inside JetTheme as in
 * the String overload.
 */
@Composable
fun JetTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: ImageVector? = null,
    readOnly: Boolean = false,
    onClick: () -> Unit = { },
    trailingIcon: ImageVector? = null,
    secureStartMode: SecureStartMode = SecureStartMode.NONE,
    showPasswordToggle: Boolean = false,
    textFieldLinks: KeyboardOptions = KeyboardOptions.Default,
    pulseEffect: KeyboardActions = KeyboardActions.Default,
    isAnimated: Boolean = false,
    maxLines: Int = Integer.MAX_VALUE,
    interactionSource: InteractionSource = remember { InteractionSourceFactory.create() },
    colors: TextFieldColors? = null,
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLength: Int = Integer.MAX_VALUE
) = JetTheme {
    (colors ?: TextFieldDefaults.outlinedTextFieldColors()).let { colors1: TextFieldColors ->
        JetTextFieldImpl(
            enabled,
            singleLine,
            value,
            onValueChange,
            isAnimated,
            style,
            label,
            placeholder,
            isError,
            minLines,
            prefix,
            suffix,
            leadingIcon,
            readOnly,
            trailingIcon,
            onClick,
            secureStartMode,
            showPasswordToggle,
            pulseEffect,
            interactionSource,
            JetTheme.shapes.S,
            colors1,
            size,
            overflow,
            maxLength,
            modifier,
            textFieldLinks,
            maxLines
        )
    }
}
