package textfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import icons.R

/**
 * The body of [JetTextField] and [JetTextFieldWithShape] for a [TextFieldValue]: the label above,
 * the outlined field (leading icon, prefix, the text or its placeholder, suffix, then the error
 * icon, the clear and password-visibility buttons and the trailing icon, which runs [onClick]),
 * and the error or helper message below. Text past [maxLength] characters is cut off. A secure
 * field ([isPassword] or a [secureStartMode] other than NONE) starts hidden unless the mode is
 * SECURE_START_VISIBLE; [isPassword] shows the button that toggles it.
 */
@Composable
internal fun JetTextFieldImpl(
    enabled: Boolean,
    readOnly: Boolean,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean,
    textStyle: TextStyle,
    label: String?,
    placeholder: String?,
    softWrap: Boolean,
    minLines: Int,
    prefix: String?,
    suffix: String?,
    leadingIcon: ImageVector?,
    isError: Boolean,
    trailingIcon: ImageVector?,
    onClick: () -> Unit,
    secureStartMode: SecureStartMode,
    isPassword: Boolean,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: TextFieldColors,
    size: TextFieldSize,
    overflow: TextOverflow,
    maxLength: Int,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    maxLines: Int,
    isAnimated: Boolean = false,
    errorMessage: String? = null,
    helperMessage: String? = null,
    canClearText: Boolean = false,
) = JetTextFieldFrame(
    enabled, readOnly, value.text.isEmpty(), { onValueChange(TextFieldValue()) }, label, placeholder,
    softWrap, prefix, suffix, leadingIcon, isError, trailingIcon, onClick, secureStartMode, isPassword,
    interactionSource, shape, colors, size, overflow, modifier, isAnimated, errorMessage, helperMessage,
    canClearText, null,
) { fieldModifier, style, visualTransformation, cursorBrush, decorationBox ->
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(if (it.text.length > maxLength) it.copy(text = it.text.take(maxLength)) else it) },
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(style),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines.coerceAtLeast(minLines.coerceAtLeast(1)),
        minLines = if (singleLine) 1 else minLines.coerceAtLeast(1),
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = decorationBox,
    )
}

/**
 * The String form of [JetTextFieldImpl]; [content] is drawn at the field's end, after the trailing
 * icon.
 */
@Composable
internal fun JetTextFieldImpl(
    enabled: Boolean,
    readOnly: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    singleLine: Boolean,
    textStyle: TextStyle,
    label: String?,
    placeholder: String?,
    softWrap: Boolean,
    minLines: Int,
    prefix: String?,
    suffix: String?,
    leadingIcon: ImageVector?,
    isError: Boolean,
    trailingIcon: ImageVector?,
    onClick: () -> Unit,
    secureStartMode: SecureStartMode,
    isPassword: Boolean,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: TextFieldColors,
    size: TextFieldSize,
    overflow: TextOverflow,
    maxLength: Int,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    maxLines: Int,
    isAnimated: Boolean = false,
    content: (@Composable () -> Unit)? = null,
) = JetTextFieldFrame(
    enabled, readOnly, value.isEmpty(), { onValueChange("") }, label, placeholder, softWrap, prefix,
    suffix, leadingIcon, isError, trailingIcon, onClick, secureStartMode, isPassword, interactionSource,
    shape, colors, size, overflow, modifier, isAnimated, null, null, false, content,
) { fieldModifier, style, visualTransformation, cursorBrush, decorationBox ->
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(if (it.length > maxLength) it.take(maxLength) else it) },
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(style),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines.coerceAtLeast(minLines.coerceAtLeast(1)),
        minLines = if (singleLine) 1 else minLines.coerceAtLeast(1),
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = decorationBox,
    )
}

@Composable
private fun JetTextFieldFrame(
    enabled: Boolean,
    readOnly: Boolean,
    isEmpty: Boolean,
    onClear: () -> Unit,
    label: String?,
    placeholder: String?,
    softWrap: Boolean,
    prefix: String?,
    suffix: String?,
    leadingIcon: ImageVector?,
    isError: Boolean,
    trailingIcon: ImageVector?,
    onClick: () -> Unit,
    secureStartMode: SecureStartMode,
    isPassword: Boolean,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: TextFieldColors,
    size: TextFieldSize,
    overflow: TextOverflow,
    modifier: Modifier,
    isAnimated: Boolean,
    errorMessage: String?,
    helperMessage: String?,
    canClearText: Boolean,
    content: (@Composable () -> Unit)?,
    field: @Composable (
        Modifier,
        TextStyle,
        VisualTransformation,
        Brush,
        @Composable (@Composable () -> Unit) -> Unit,
    ) -> Unit,
) {
    val focused by interactionSource.collectIsFocusedAsState()
    val secure = isPassword || secureStartMode != SecureStartMode.NONE
    var textVisible by rememberSaveable(secureStartMode) {
        mutableStateOf(secureStartMode == SecureStartMode.SECURE_START_VISIBLE)
    }
    val iconSize = TextFieldDefaults.iconSizes.getValue(size)
    val indicatorColor = fieldColor(isAnimated, colors.indicatorColor(enabled, isError, focused))
    val labelColor = fieldColor(isAnimated, colors.labelColor(enabled, isError, focused))
    val placeholderColor = colors.placeholderColor(enabled, isError)
    val inputStyle = TextFieldDefaults.textStyles(TextFieldSlot.INPUT).copy(color = colors.textColor(enabled))
    Column(modifier) {
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.widthIn(min = TextFieldDefaults.minLabelWidth).padding(TextFieldDefaults.bottomPaddingValues),
                color = labelColor,
                overflow = overflow,
                softWrap = softWrap,
                style = TextFieldDefaults.textStyles(TextFieldSlot.LABEL),
            )
        }
        field(
            Modifier.fillMaxWidth().semantics { if (isError) error(errorMessage.orEmpty()) },
            inputStyle,
            if (secure && !textVisible) PasswordVisualTransformation() else VisualTransformation.None,
            SolidColor(colors.cursorColor(isError)),
        ) { innerTextField ->
            Row(
                modifier = Modifier
                    .heightIn(min = iconSize)
                    .background(colors.containerColor(), shape)
                    .border(TextFieldDefaults.borderWidth, indicatorColor, shape),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (leadingIcon != null) {
                    FieldIcon(rememberVectorPainter(leadingIcon), null, colors.leadingIconColor(enabled, isError, focused), iconSize)
                }
                Row(
                    modifier = Modifier.weight(1f).padding(TextFieldDefaults.paddingBySize.getValue(size)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (prefix != null) {
                        AffixText(prefix, placeholderColor, overflow, softWrap)
                    }
                    Box(Modifier.weight(1f)) {
                        if (isEmpty && placeholder != null) {
                            Text(
                                text = placeholder,
                                color = placeholderColor,
                                overflow = overflow,
                                softWrap = softWrap,
                                style = TextFieldDefaults.textStyles(TextFieldSlot.PLACEHOLDER),
                            )
                        }
                        innerTextField()
                    }
                    if (suffix != null) {
                        AffixText(suffix, placeholderColor, overflow, softWrap)
                    }
                }
                val trailingColor = colors.trailingIconColor(enabled, isError)
                if (isError) {
                    FieldIcon(rememberVectorPainter(TextFieldDefaults.errorIcon()), null, trailingColor, iconSize)
                }
                if (canClearText && !isEmpty && enabled && !readOnly) {
                    FieldIcon(
                        painterResource(R.drawable.ic_pie_functionality_close_circle),
                        stringResource(R.string.accessibility_clear_text),
                        trailingColor,
                        iconSize,
                        onClear,
                    )
                }
                if (isPassword) {
                    FieldIcon(
                        painterResource(if (textVisible) R.drawable.design_ic_visibility_off else R.drawable.design_ic_visibility),
                        stringResource(R.string.password_toggle_content_description),
                        trailingColor,
                        iconSize,
                    ) { textVisible = !textVisible }
                }
                if (trailingIcon != null) {
                    FieldIcon(rememberVectorPainter(trailingIcon), null, trailingColor, iconSize, onClick.takeIf { enabled })
                }
                content?.invoke()
            }
        }
        val message = if (isError && errorMessage != null) errorMessage else helperMessage
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.padding(TextFieldDefaults.topPaddingValues),
                color = if (isError && errorMessage != null) colors.labelColor(enabled, true, focused) else placeholderColor,
                style = TextFieldDefaults.textStyles(if (isError && errorMessage != null) TextFieldSlot.ERROR else TextFieldSlot.ASSISTIVE),
            )
        }
    }
}

/** The colour as given, or moving to it when the field is animated. */
@Composable
private fun fieldColor(isAnimated: Boolean, color: Color): Color =
    if (isAnimated) animateColorAsState(color, label = "JetTextField").value else color

@Composable
private fun AffixText(text: String, color: Color, overflow: TextOverflow, softWrap: Boolean) =
    Text(
        text = text,
        color = color,
        overflow = overflow,
        softWrap = softWrap,
        style = TextFieldDefaults.textStyles(TextFieldSlot.INPUT),
    )

/** An icon in a square as high as the field; with [onClick] it is a button. */
@Composable
private fun FieldIcon(
    painter: Painter,
    contentDescription: String?,
    tint: Color,
    boxSize: Dp,
    onClick: (() -> Unit)? = null,
) = Box(
    modifier = Modifier
        .size(boxSize)
        .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    contentAlignment = Alignment.Center,
) {
    Icon(painter, contentDescription, tint = tint)
}
