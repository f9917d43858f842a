package app.upsell

import kotlinx.coroutines.flow.Flow
import rewards3.SectionItem

interface ContentSource {

    /**
     * The outer flow emits lists, and each inner flow may emit null items.
     */
    val content: Flow<List<Flow<SectionItem<*>?>>>
}
