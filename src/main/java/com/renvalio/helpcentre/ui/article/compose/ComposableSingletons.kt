/*
 * Holds a composable preview lambda that renders FaqArticleList with sample sections and a click
 * handler that does nothing.
 */
package com.renvalio.helpcentre.ui.article.compose

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * As an object, the lambda is built once and reused.
 */
internal object ComposableSingletons {

    // Preview content for the FAQ article list with sample articles.
    val contentLambda: @Composable () -> Unit = {
        FaqArticleList(
            filteredTerm = "",
            sectionArticles = sampleSections(),
            lazyListState = rememberLazyListState(),
            modifier = Modifier,
            onArticleClicked = { },
        )
    }
}
