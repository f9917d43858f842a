/*
 * Describes the article list screen as loading, error, or content that maps each help section to
 * its articles.
 */
package com.renvalio.helpcentre.ui.article.compose

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import model.Article
import model.HelpSection

sealed class ArticleUiState {
    data object Loading : ArticleUiState()
    /**
     * Immutable collections let Compose treat this state as stable when comparing it.
     */
    data class Content(val data: ImmutableMap<HelpSection, ImmutableList<Article>>) : ArticleUiState()
    data object Error : ArticleUiState()
}
