/*
 * Two public composable entry points for a themed text field, one keyed on a String and one on a
 * TextFieldValue, each open a JetTheme block and make a single JetTextFieldImpl call inside it.
 * Before that call, each overload settles its nullable styling arguments, so JetTextFieldImpl
 * always gets a non-null shape and colors. Some arguments change name on the way:
 * showPasswordToggle becomes isPassword, pulseEffect becomes keyboardActions and textFieldLinks
 * becomes keyboardOptions. Both overloads always pass softWrap as true. Only the String overload
 * forwards content, and only the TextFieldValue overload forwards errorMessage, helperMessage and
 * canClearText, so callers choose the overload by which of these they need.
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
import androidx.compose.ui.tooling.preview.Preview
import theme.JetTheme

/**
 * String-based overload. A null shape falls back to JetTheme.shapes.inputShape and null colors fall back to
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
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape? = null,
    colors: TextFieldColors? = null,
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLength: Int = Integer.MAX_VALUE,
    content: (@Composable () -> Unit)? = null
) = JetTheme {
    (if (shape == null) JetTheme.shapes.inputShape else shape).let { shape1: Shape ->
        (colors ?: TextFieldDefaults.outlinedTextFieldColors()).let { colors1: TextFieldColors ->
            JetTextFieldImpl(
                enabled = enabled,
                singleLine = singleLine,
                value = value,
                onValueChange = onValueChange,
                isAnimated = isAnimated,
                textStyle = style,
                label = label,
                placeholder = placeholder,
                isError = isError,
                minLines = minLines,
                prefix = prefix,
                suffix = suffix,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                onClick = onClick,
                readOnly = readOnly,
                secureStartMode = secureStartMode,
                isPassword = showPasswordToggle,
                keyboardActions = pulseEffect,
                interactionSource = interactionSource,
                shape = shape1,
                colors = colors1,
                size = size,
                overflow = overflow,
                maxLength = maxLength,
                modifier = modifier,
                keyboardOptions = textFieldLinks,
                maxLines = maxLines,
                softWrap = true,
                content = content
            )
        }
    }
}

/**
 * Renders the String overload with an empty value and an onValueChange that does nothing, so
 * typing never changes the text and the preview always shows the empty state with every default:
 * MEDIUM size, Clip overflow, no label, placeholder or icons, and the outlined default colors. The
 * field ends up inside two JetTheme layers: this outer one, called with false as its first
 * argument, and the inner one that JetTextField opens around its own body, where its shape and
 * colors are read.
 */
@Preview(name = "Jet Text Field")
@Composable
private fun PreviewJetOutlinedTextField(): Unit = JetTheme(false, content = {
    JetTextField(value = "", onValueChange = { })
})

/**
 * TextFieldValue overload, for callers that also need the selection and composition range that
 * travel with the text. It has no shape or content parameter, so the shape is always
 * JetTheme.shapes.inputShape. Null colors fall back to the outlined defaults, read inside JetTheme as in
 * the String overload. errorMessage shows below the field while isError, helperMessage otherwise;
 * canClearText adds a button that empties the field.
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
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors? = null,
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLength: Int = Integer.MAX_VALUE,
    errorMessage: String? = null,
    helperMessage: String? = null,
    canClearText: Boolean = false
) = JetTheme {
    (colors ?: TextFieldDefaults.outlinedTextFieldColors()).let { colors1: TextFieldColors ->
        JetTextFieldImpl(
            enabled = enabled,
            singleLine = singleLine,
            value = value,
            onValueChange = onValueChange,
            isAnimated = isAnimated,
            textStyle = style,
            label = label,
            placeholder = placeholder,
            isError = isError,
            minLines = minLines,
            prefix = prefix,
            suffix = suffix,
            leadingIcon = leadingIcon,
            readOnly = readOnly,
            trailingIcon = trailingIcon,
            onClick = onClick,
            secureStartMode = secureStartMode,
            isPassword = showPasswordToggle,
            keyboardActions = pulseEffect,
            interactionSource = interactionSource,
            shape = JetTheme.shapes.inputShape,
            colors = colors1,
            size = size,
            overflow = overflow,
            maxLength = maxLength,
            modifier = modifier,
            keyboardOptions = textFieldLinks,
            maxLines = maxLines,
            softWrap = true,
            errorMessage = errorMessage,
            helperMessage = helperMessage,
            canClearText = canClearText
        )
    }
}
