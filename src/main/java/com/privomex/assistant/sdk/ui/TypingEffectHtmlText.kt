/*
 * Renders a chat message as HTML, turning each ordered list into bold-numbered lines and, when
 * typing is on, revealing the text word by word. Numbering rewrites the raw string first; the
 * typing effect then grows a state string that HtmlText redraws, bumping jumpToBottom after each
 * word so the caller can scroll.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import app.theme3.JetThemeValues
import kotlin.random.Random

@Composable
fun TypingEffectHtmlText(
    messageText: String,
    typing: Boolean = true,
    jumpToBottom: MutableState<Long>,
    onComplete: () -> Unit = {},
    onLinkClick: (String) -> Unit = {}
) {
    var text = messageText

    // Number the items of each ordered list, replacing the <li> tags one by one
    val olPattern = "<ol>.*?</ol>".toRegex()
    olPattern.findAll(text).forEach { matchResult ->
        val items = parseListItems(matchResult.value)
        var list = matchResult.value
        items.forEachIndexed { index, item ->
            val numberedItem = "<strong>${index + 1}. </strong>$item" + if (index < items.size - 1) "<br/>" else ""
            // Replaces the first <li> left in this list, so each pass consumes the next
            // item in document order; escaping keeps $ and \ in the item literal.
            list = "<li>.*?</li>".toRegex().replaceFirst(list, Regex.escapeReplacement(numberedItem))
        }
        // Two identical lists still both get numbered, because the first copy is already rewritten
        // when the second is replaced.
        text = text.replaceFirst(matchResult.value, list)
    }

    // Leftover list tags are dropped, and each opening tag becomes a line break so the list starts
    // on its own line.
    text = text.replace("<ol>", "<br/>").replace("</ol>", "")

    val textToDisplay = if (typing) {
        // Keyed on the processed text, so a new message restarts from empty.
        var typedText by remember(text) { mutableStateOf("") }

        LaunchedEffect(key1 = text) {
            text.split(" ").iterator().forEach {
                typedText += "$it "
                // The pause is 5 to 59 ms, since the upper bound is exclusive.
                delay(Random.nextLong(5, 60))
                jumpToBottom.value++
            }
            // Runs only after every word is shown; a text change cancels the effect first.
            onComplete()
        }

        typedText
    } else text

    HtmlText(
        text = textToDisplay,
        color = JetThemeValues.colors.textPrimary,
        typography = JetThemeValues.typography.body,
        onLinkClick = onLinkClick
    )
}

/**
 * Returns the inner content of each item in document order, or an empty list when there are none.
 */
private fun parseListItems(orderedList: String): List<String> {
    val liPattern = "<li>(.*?)</li>".toRegex()
    return liPattern.findAll(orderedList).map { it.groupValues[1] }.toList()
}
