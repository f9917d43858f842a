/*
 * Lists the article screen's user actions as a sealed hierarchy, so one exhaustive when can handle
 * search, article clicks, retry and close.
 */
package com.renvalio.helpcentre.ui.article.compose

import model.Article

sealed class ArticleEvent {
    data object SearchStarted : ArticleEvent()

    data object SearchClear : ArticleEvent()
    data class SearchInputChanged(val input: String) : ArticleEvent()

    data class ArticleClicked(val article: Article) : ArticleEvent()

    data object Retry : ArticleEvent()

    data object Close : ArticleEvent()
}
