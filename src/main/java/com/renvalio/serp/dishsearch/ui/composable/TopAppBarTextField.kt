/*
 * Renders a single-line search field for a top app bar that keeps its own editable state and
 * reports edits, focus changes and the search key to the caller. Typed text flows from the field
 * state through a snapshot flow into onTextChanged. The text parameter only seeds that state and
 * decides whether the placeholder shows. The search key clears focus, then calls onFocusCleared.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import com.renvalio.widgets.composable.AnimatedPlaceholder
import app.display.TextContent
import kotlinx.coroutines.flow.collectLatest
import app.linkify.asString
import app.theme3.JetThemeValues

@Composable
fun TopAppBarTextField(
    text: String,
    placeholder: TextContent,
    onTextChanged: (String) -> Unit,
    onFocusGained: () -> Unit,
    onFocusLost: () -> Unit,
    modifier: Modifier = Modifier,
    onFocusCleared: () -> Unit = {},
) {
    // Remembered so the same requester stays attached across recompositions and the startup focus
    // request reaches it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Seeds from text only when the state is first created, so later values of text do not replace
    // what is in the field.
    val state = rememberTextFieldState(initialText = text)
    // snapshotFlow emits the current text at start and then only changed values, so the caller
    // also hears the initial text; a new onTextChanged instance restarts collection.
    LaunchedEffect(onTextChanged) {
        snapshotFlow { state.text }
            .collectLatest { text ->
                onTextChanged(text.toString())
            }
    }
    val textStyle = JetThemeValues.typography.bodyStyle.copy(color = JetThemeValues.colors.textPrimary)
    val keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search)
    // Rebuilt only when the focus manager or callback changes. Focus is cleared before
    // onFocusCleared runs.
    val keyboardActions = remember(focusManager, onFocusCleared) {
        KeyboardActionHandler {
            focusManager.clearFocus()
            onFocusCleared()
        }
    }
    val cursorBrush = SolidColor(JetThemeValues.colors.textPrimary)
    val decorator = object : TextFieldDecorator {
        @Composable
        override fun Decoration(innerTextField: @Composable () -> Unit) {
            Box(contentAlignment = Alignment.TopStart) {
                // Placeholder visibility follows the text parameter, not the field state, so it
                // depends on the caller passing back what onTextChanged reported.
                if (text.isEmpty()) {
                    when (placeholder) {
                        is TextContent.Fixed -> {
                            Text(
                                text = placeholder.text.asString(),
                                color = JetThemeValues.colors.textPrimary,
                                style = JetThemeValues.typography.bodyStyle,
                            )
                        }

                        is TextContent.Animated -> {
                            AnimatedPlaceholder(
                                data = placeholder.data,
                                style = JetThemeValues.typography.bodyStyle,
                                color = JetThemeValues.colors.textPrimary,
                            )
                        }
                    }
                }
                // Drawn after the placeholder so the input and cursor sit above it in the Box.
                innerTextField()
            }
        }
    }

    BasicTextField(
        state = state,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    onFocusGained()
                } else {
                    onFocusLost()
                }
            },
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        onKeyboardAction = keyboardActions,
        lineLimits = TextFieldLineLimits.SingleLine,
        cursorBrush = cursorBrush,
        decorator = decorator,
    )

    // Effects run after composition is applied, so the requester is already attached through the
    // modifier above.
    LaunchedEffect(Unit) {
        // Focus the text field when it first enters composition.
        focusRequester.requestFocus()
    }
}
