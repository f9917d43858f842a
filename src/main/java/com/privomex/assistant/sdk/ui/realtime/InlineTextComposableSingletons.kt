/*
 * Holds composable lambdas for a message field's placeholder text, chat icon and clear icon, each
 * built once in an object so every caller shares the same instances.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import drawables.PieIconIds
import app.theme3.JetThemeValues

internal object InlineTextComposableSingletons {
    val placeholderText = @Composable { Text(text = "Type a message…", color = JetThemeValues.colors.placeholder) }

    val chatIcon = @Composable {
        // Null content description leaves the chat icon out of accessibility announcements.
        Icon(painterResource(PieIconIds.ic_pie_chat_chat), null, tint = JetThemeValues.colors.placeholder)
    }

    val clearIcon = @Composable {
        Icon(painterResource(PieIconIds.ic_pie_functionality_close), "Clear")
    }
}
