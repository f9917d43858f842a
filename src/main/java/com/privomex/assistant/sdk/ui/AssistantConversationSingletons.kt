/*
 * Keeps two composable lambdas as values of a single object, so every caller passes the same
 * lambda instance rather than building a new one for each composition.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import drawables.PieIconIds

import app.assistant4.AssistantStrings

object AssistantConversationSingletons {
    /**
     * The receiver is LazyItemScope, so this lambda can be passed straight to a lazy list item
     * slot.
     */
    val loadingIndicatorItem : @Composable LazyItemScope.() -> Unit = @Composable {
        LoadingIndicatorRebranded()
    }

    val scrollDownIcon : @Composable () -> Unit = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_arrow_arrow_down),
            contentDescription = stringResource(AssistantStrings.assistant_chat_scroll_down_cd)
        )
    }
}
