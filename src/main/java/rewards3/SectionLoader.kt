package rewards3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads sections for a specific section type.
 *
 * Implementations handle fetching data for a specific [SectionItem] type,
 * emitting reward items to the receiving flow collector.
 */
interface SectionLoader {
    /**
     * Loads the section data and emits the loaded reward items to the receiver.
     *
     * @param sectionSpec The section specification to load
     */
    suspend fun FlowCollector<RewardItem<*>>.loadSections(sectionSpec: SectionItem<*>)
}
