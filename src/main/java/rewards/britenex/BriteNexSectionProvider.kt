/*
 * Turns a banner section spec into exactly one rewards list item with the same id, position and
 * destination.
 */
package rewards.britenex

import app.serp.SerpDestination
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import rewards3.RewardItem
import rewards3.SectionItem
import rewards3.SectionLoader

/**
 * Maps the exclusive offers section spec into the item shown in the rewards list.
 */
class BriteNexSectionProvider : SectionLoader {

    override suspend fun FlowCollector<RewardItem<*>>.loadSections(
        sectionSpec: SectionItem<*>
    ) {
        // The cast throws ClassCastException if the spec's content is not a SerpDestination, so
        // only specs of this kind may be passed in.
        val destination = sectionSpec.content as SerpDestination
        flowOf(destination).collect {
            emit(
                BriteNexItem(
                    sectionSpec.id,
                    it,
                    sectionSpec.position
                )
            )
        }
    }
}
