/*
 * FaqViewModel keeps three mutable flows (the topic list, the article content and whether the
 * article detail is opened) and merges them into one screenState. loadCategory fetches topics
 * either by category or by article id. When an article id is given, it hands the topic result to
 * loadArticle as a callback, so the topic list is published only once the article request has
 * finished. loadArticle shows Loading, waits UPDATE_DELAY_MS, then publishes an error or the
 * article. When it is called with a callback, it also sets the opened flag from contentType.
 */
package com.renvalio.helpcentre.ui.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.foldable.ScreenSize
import foldable.isSmallScreen
import app.foldable.SharingPolicyHolder.sharingPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import faq.data.DisplayFaqRepository
import result.Result as Result2

/**
 * FAQ [ViewModel]
 *
 * @property displayFaqRepository
 */
class FaqViewModel(
    private val displayFaqRepository: DisplayFaqRepository,
) : ViewModel() {

    /**
     * Starts as Loading, which matches the initialValue that screenState shows before combine
     * first emits.
     */
    private val _faqTopicUiState = MutableStateFlow<TopicUiState>(TopicUiState.Loading)
    private val _faqArticleContentState = MutableStateFlow<FaqArticleContentState>(
        FaqArticleContentState.Empty,
    )

    /**
     * Becomes true through setArticleContentType(true), or when a loadArticle call that was given
     * a callback finishes while contentType.isSmallScreen is true.
     */
    private val _isArticleDetailOpened: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * A plain var, not a flow, so changing it never re-emits screenState. It is read only when a
     * loadArticle call that was given a callback finishes.
     */
    var contentType: ScreenSize = ScreenSize.SMALL

    /** Exposes [FaqScreenUiState] to route */
    val screenState = combine(
        _faqTopicUiState,
        _faqArticleContentState,
        _isArticleDetailOpened,
    ) { categories, contentState, isOpened ->
        FaqScreenUiState(
            soloArticleDetailIsOpened = isOpened,
            listState = categories,
            contentState = contentState,
        )
    }.stateIn(
        scope = viewModelScope,
        started = sharingPolicy,
        initialValue = FaqScreenUiState(
            soloArticleDetailIsOpened = false,
            listState = TopicUiState.Loading,
            contentState = FaqArticleContentState.Empty,
        ),
    )

    /** Closes the current article being displayed */
    fun closeArticle() {
        viewModelScope.launch { _isArticleDetailOpened.value = false }
    }

    /**
     * Loads FAQ article by [articleId]
     *
     * @param articleId
     * @param onComplete callback to be applied upon completion.
     */
    fun loadArticle(articleId: String, onComplete: (() -> Unit)? = null) {
        viewModelScope.launch {
            _faqArticleContentState.value = FaqArticleContentState.Loading

            // Keeps the Loading state visible for at least 100 ms before the repository result
            // replaces it.
            delay(UPDATE_DELAY_MS)

            when (val result = displayFaqRepository.getArticle(articleId)) {
                is Result2.Error -> {
                    // The callback runs before the content state is set, so when called from
                    // loadCategory the topic list changes first and the article content second.
                    onComplete?.invoke()
                    _faqArticleContentState.value = FaqArticleContentState.Error(
                        cause = result.value,
                    )
                    // Direct calls made without a callback leave the opened flag unchanged.
                    if (onComplete != null) _isArticleDetailOpened.value = contentType.isSmallScreen
                }

                is Result2.Success -> {
                    onComplete?.invoke()
                    _faqArticleContentState.value = FaqArticleContentState.Success(
                        article = result.value,
                    )
                    if (onComplete != null) _isArticleDetailOpened.value = contentType.isSmallScreen
                }
            }
        }
    }

    /**
     * Loads FAQ topic category by [categoryId], or the topics of [articleId] when one is given.
     *
     * @param categoryId
     * @param articleId
     */
    fun loadCategory(
        categoryId: String,
        articleId: String?,
    ) {
        // Both null and an empty string count as no article. For example, articleId = "" fetches
        // getTopics(categoryId) and never loads an article.
        val retrieveTopic = !articleId.isNullOrEmpty()
        // Set synchronously, before the coroutine starts, so observers see Loading as soon as the
        // call is made.
        _faqTopicUiState.value = TopicUiState.Loading
        viewModelScope.launch {
            when (
                val result = if (retrieveTopic) {
                    displayFaqRepository.getTopicsByArticleId(articleId)
                } else {
                    displayFaqRepository.getTopics(categoryId)
                }
            ) {
                is Result2.Error -> {
                    if (retrieveTopic) {
                        articleId?.let {
                            // Even when the topics fail, the article is still requested, and the
                            // topic Error is published from that call's completion callback.
                            loadArticle(
                                it,
                                onComplete = {
                                    _faqTopicUiState.value = TopicUiState.Error(
                                        cause = result.value,
                                    )
                                },
                            )
                        }
                    } else {
                        // Without an article id, the topic error is published straight away, and
                        // the article content and opened flag are left untouched.
                        _faqTopicUiState.value = TopicUiState.Error(
                            cause = result.value,
                        )
                    }
                }

                is Result2.Success -> {
                    if (retrieveTopic) {
                        articleId?.let {
                            loadArticle(
                                articleId = it,
                                onComplete = {
                                    _faqTopicUiState.value = TopicUiState.Success(
                                        topicList = result.value,
                                    )
                                },
                            )
                        }
                    } else {
                        _faqTopicUiState.value = TopicUiState.Success(
                            topicList = result.value,
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets whether the article detail is opened.
     * @param isOpened
     */
    fun setArticleContentType(isOpened: Boolean) {
        // Like closeArticle, this is the only other way the opened flag changes outside a
        // completed loadArticle callback.
        viewModelScope.launch {
            _isArticleDetailOpened.value = isOpened
        }
    }

    companion object {
        val UPDATE_DELAY_MS = 100L
    }
}
