package com.privomex.rewards.content

import rewards3.SectionItem
import rewards3.SectionsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.upsell.ContentSource

class RepositoryContentSource(
    private val repositories: Set<@JvmSuppressWildcards SectionsProvider>,
) : ContentSource {
    /**
     * Each provider is invoked when content is read, not on collection. The list is emitted
     * once, in set iteration order.
     */
    override val content: Flow<List<Flow<SectionItem<*>>>>
        get() = flowOf(repositories.map { it.invoke() })
}
