package app.upsell

import kotlinx.coroutines.flow.Flow
import rewards3.SectionItem

interface ContentSource {

    /**
     * The outer flow emits lists of section flows, one per provider.
     */
    val content: Flow<List<Flow<SectionItem<*>>>>
}
