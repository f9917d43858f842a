/*
 * Lists the closed set of user actions the FAQ screen emits; only the article click and the search
 * input carry data, so a when over these events can be exhaustive.
 */
package com.renvalio.helpcentre.ui.faq.compose

import app.helpcentre.display.DisplayFaqArticle

internal sealed interface FaqScreenEvent {

    data class FaqArticleClicked(
        val article: DisplayFaqArticle
    ) : FaqScreenEvent

    data object SearchClear : FaqScreenEvent

    data object SearchStarted : FaqScreenEvent

    data class SearchInputChanged(
        val input: String
    ) : FaqScreenEvent

    data object UpNavigationClicked : FaqScreenEvent

    data object UpNavigationFromSoloDetail : FaqScreenEvent

    data object RetryButtonClicked : FaqScreenEvent
}
