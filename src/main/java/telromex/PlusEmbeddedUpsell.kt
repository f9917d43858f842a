/*
 * A section item holding upsell content, its sort position and a loading state.
 */
package telromex

import rewards3.LoadingState2 as LoadingState
import rewards3.SectionItem

data class PlusEmbeddedUpsell(
    override val id: String,
    override val content: TelroMexContent,
    override val position: Double,
    val state: LoadingState,
) : SectionItem<TelroMexContent>
