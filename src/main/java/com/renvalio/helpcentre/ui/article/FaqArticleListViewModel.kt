/*
 * Loads the FAQ articles for a section into a StateFlow. The flow starts as Loading and later
 * moves to Content or Error. Each outcome also sends its own screen analytics event.
 */
package com.renvalio.helpcentre.ui.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import app.help.events.HelpCentreFaqListScreenEvent
import app.help.events.HelpCentreSectionScreenEvent
import article.ArticleRepository
import com.renvalio.helpcentre.ui.article.compose.ArticleUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Also acts as a supplier of the view model's name.
class FaqArticleListViewModel(
    private val articleRepository: ArticleRepository,
    private val jetEventTracker: AnalyticsTracker
) : ViewModel(), () -> String by { "FaqArticleListViewModel" } {

    private val _composeUiState = MutableStateFlow<ArticleUiState>(ArticleUiState.Loading)
    internal val composeUiState: StateFlow<ArticleUiState> = _composeUiState

    fun loadArticles(sectionId: String = "") {
        // Loading is not emitted again here, so on Retry the previous state stays visible until
        // the new result is emitted.
        viewModelScope.launch {
            // The list is fetched only when the cache check returns exactly false; any other
            // result goes straight to reading the section.
            if (articleRepository.hasCachedArticles() == false) {
                articleRepository.getArticleList()
            }
            val section = articleRepository.getSection(sectionId)
            // Each section's list and the outer map are made immutable before being published in
            // the UI state.
            val articles = articleRepository.getArticleWithSection(sectionId).mapValues { it.value.toImmutableList() }.toImmutableMap()

            // An empty map gives Error and the FAQ list event; otherwise the section event carries
            // the id and a name, which is empty when no section was found.
            if (articles.isEmpty()) {
                jetEventTracker.sendEvent(HelpCentreFaqListScreenEvent())
                _composeUiState.emit(ArticleUiState.Error)
            } else {
                jetEventTracker.sendEvent(HelpCentreSectionScreenEvent(sectionId, section?.name.orEmpty()))
                _composeUiState.emit(ArticleUiState.Content(articles))
            }
        }
    }
}
