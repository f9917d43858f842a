/*
 * Contract for turning provider section flows into one flow of reward items.
 */
package app.upsell

import kotlinx.coroutines.flow.Flow
import rewards3.RewardItem
import rewards3.SectionItem

interface ContentMapper {
    fun mapContent(contentPromise: Flow<List<Flow<SectionItem<*>>>>): Flow<RewardItem<*>>
}
