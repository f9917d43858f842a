package com.renvalio.helpcentre.ui.article.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import appbar.AppBarButton
import app.helpcentre.resources.StringIds
import app.theme3.JetThemeValues
import drawables.PieIconIds

// Moved aside from FaqArticleListScreenKt.kt (the legacy article list, which waits on its data layer) so the
// FAQ screen, which shows the same search field, can use it.

@Composable
fun TopAppBarSearchView(
    text: String,
    placeholder: String,
    onTextChanged: (String) -> Unit,
    onClearClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier.fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicTextField(
            value = text,
            onValueChange = { nextText -> onTextChanged(nextText) },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .testTag("TAG_FAQ_SEARCH_FIELD"),
            textStyle = JetThemeValues.typography.bodyText.copy(color = JetThemeValues.colors.contentDefault),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(JetThemeValues.colors.contentDefault),
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder sits in the same Box as the text field and is drawn only
                    // while the text is empty, so the two never overlap.
                    if (text.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = JetThemeValues.colors.contentDefault,
                            style = JetThemeValues.typography.bodyText,
                        )
                    }
                    innerTextField()
                }
            },
        )
        // The clear button exists only while there is text to clear. It fades in and out instead
        // of shifting the field abruptly.
        AnimatedVisibility(
            visible = text.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            AppBarButton(
                iconId = PieIconIds.ic_pie_functionality_close,
                contentDescription = stringResource(StringIds.clear_text_end_icon_content_description),
                modifier = Modifier.testTag("TAG_FAQ_SEARCH_CLEAR_FIELD"),
                onClick = { onClearClicked() },
            )
        }
    }
    // Keyed on Unit, so focus is requested once each time the search view enters composition.
    // Reopening search therefore focuses the field again.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
