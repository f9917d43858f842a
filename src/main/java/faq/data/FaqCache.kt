/*
 * Holds one process-wide set of mapped FAQ articles, topics and sections in copy-on-write lists.
 * replaceAll swaps in a new set, and the getters hand readers the live lists.
 */
package faq.data

import app.helpcentre.display.DisplayFaqArticle
import app.helpcentre.display.DisplayFaqCategory
import app.helpcentre.display.DisplayFaqTopic
import java.util.concurrent.CopyOnWriteArrayList

internal object FaqCache {

    private val articleStore = CopyOnWriteArrayList<DisplayFaqArticle>()
    private val topicStore = CopyOnWriteArrayList<DisplayFaqTopic>()
    private val sectionStore = CopyOnWriteArrayList<DisplayFaqCategory>()

    val articles: List<DisplayFaqArticle> get() = articleStore
    val sections: List<DisplayFaqCategory> get() = sectionStore

    private fun clearCache() {
        articleStore.clear()
        topicStore.clear()
        sectionStore.clear()
    }

    /**
     * Emptiness is judged by articles alone, so a cache that holds sections but no articles still
     * counts as empty.
     */
    fun isEmpty(): Boolean = articleStore.isEmpty()

    /**
     * Synchronized so that two replacements cannot interleave their clear and add steps.
     */
    @Synchronized
    fun replaceAll(
        newArticles: List<DisplayFaqArticle>,
        newTopics: List<DisplayFaqTopic>,
        newSections: List<DisplayFaqCategory>,
    ) {
        clearCache()
        articleStore += newArticles
        topicStore += newTopics
        sectionStore += newSections
    }
}
