/*
 * Serves FAQ articles, sections and topics by reading the shared FaqCache, and fills that cache
 * from the API the first time it is needed. Each public method switches to the default dispatcher
 * and checks whether the cache is empty. Only then does it call fetchFaqContent, which fetches,
 * maps and stores everything in one pass. A failed load returns ERROR_LOADING_ARTICLES before any
 * lookup runs. A lookup that finds nothing either returns NO_ARTICLE_FOUND or falls back to the
 * topics of every section.
 */
package faq.data

import app.helpcentre.display.DisplayFaqArticle
import app.helpcentre.display.DisplayFaqCategory
import app.helpcentre.display.DisplayFaqTopic
import app.coroutine.DispatcherSet
import api.ApiRepository
import kotlinx.coroutines.withContext
import errors.FaqError
import result.Result
import result.error
import result.mapError
import result.success
import mappers.ApiArticleMapper
import mappers.ApiSectionMapper
import mappers.ApiTopicMapper

/**
 * Loads FAQ content from the API into an in-memory cache whenever the cache is empty,
 * and serves sections, topics and articles from that cache.
 */
class DisplayFaqRepository(
    private val apiRepository: ApiRepository,
    private val apiSectionMapper: ApiSectionMapper,
    private val apiTopicMapper: ApiTopicMapper,
    private val apiArticleMapper: ApiArticleMapper,
    private val coroutineDispatchers: DispatcherSet,
) {

    private suspend fun fetchFaqContent(): Result<FaqError, Any> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // Any exception from the mappers or the cache is caught here too, so it takes the same
            // error path as a failed API call.
            runCatching {
                // An API error is thrown here so that it becomes an error like any thrown exception.
                when (val result = apiRepository.fetchArticles()) {
                    is Result.Error -> throw IllegalStateException()
                    is Result.Success -> {
                        val response = result.value
                        // The mapping order matters: topic mapping needs the mapped articles, and
                        // section mapping needs both the mapped topics and the mapped articles.
                        val displayArticles = response.articles.map { article ->
                            apiArticleMapper.map(response.topics, article)
                        }
                        val displayTopics = response.topics.map { topic ->
                            apiTopicMapper.map(topic, displayArticles)
                        }
                        val displaySections = response.categories.map { section ->
                            apiSectionMapper.map(section, displayTopics, displayArticles)
                        }
                        // The cache is replaced only after all three mappings have succeeded, so a
                        // mapping exception leaves the stored contents as they were.
                        FaqCache.replaceAll(displayArticles, displayTopics, displaySections)
                    }
                }
            }
                .fold(
                    onSuccess = { success(it) },
                    onFailure = { error(it) }
                ).mapError { articlesLoadingError(it) }
        }
    }

    /**
     * The throwable is not inspected, so every failure maps to ERROR_LOADING_ARTICLES, whatever
     * its cause.
     */
    private fun articlesLoadingError(throwable: Throwable): FaqError {
        return FaqError.ERROR_LOADING_ARTICLES
    }

    suspend fun getArticle(slugTitle: String?): Result<FaqError, DisplayFaqArticle> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // The fetch runs only while the cache holds no articles, and a non-empty cache is
            // never refreshed here. If a load succeeds but returns zero articles, the cache stays
            // empty and the next call fetches again.
            if (FaqCache.isEmpty() && fetchFaqContent() is Result.Error) return@withContext error(FaqError.ERROR_LOADING_ARTICLES)
            FaqCache.articles.find { it.slugTitle == slugTitle }
                ?.let { success(it) }
                ?: error(FaqError.NO_ARTICLE_FOUND)
        }
    }

    suspend fun getSections(): Result<FaqError, List<DisplayFaqCategory>> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            if (FaqCache.isEmpty() && fetchFaqContent() is Result.Error) return@withContext error(FaqError.ERROR_LOADING_ARTICLES)
            success(FaqCache.sections)
        }
    }

    /**
     * Returns the topics of the section with [slugTitle], or the topics of all
     * sections when no section matches.
     */
    suspend fun getTopics(slugTitle: String?): Result<FaqError, List<DisplayFaqTopic>> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            if (FaqCache.isEmpty() && fetchFaqContent() is Result.Error) return@withContext error(FaqError.ERROR_LOADING_ARTICLES)
            // When no section has this slugTitle, the topics of all sections are returned, joined
            // in section order.
            val section = FaqCache.sections.find { it.slugTitle == slugTitle }
            val topics = section?.topics ?: FaqCache.sections.flatMap { it.topics }
            success(topics)
        }
    }


    /**
     * Returns the topics of the section that contains the article with [slugTitle],
     * or the topics of all sections when no section contains it.
     */
    suspend fun getTopicsByArticleId(slugTitle: String?): Result<FaqError, List<DisplayFaqTopic>> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            if (FaqCache.isEmpty() && fetchFaqContent() is Result.Error) return@withContext error(FaqError.ERROR_LOADING_ARTICLES)
            // Takes the first section whose own articles include the slug; if no section has it,
            // the result falls back to all topics, as in getTopics.
            val section = FaqCache.sections.find { section ->
                section.articles.any { it.slugTitle == slugTitle }
            }
            val topics = section?.topics ?: FaqCache.sections.flatMap { it.topics }
            success(topics)
        }
    }
}
