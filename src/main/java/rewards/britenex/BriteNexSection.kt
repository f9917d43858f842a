/*
 * Section spec carrying the filtered SERP destination, its list position and its loading state.
 */
package rewards.britenex

import app.nav.core.Destination
import app.serp.SerpDestination
import rewards3.LoadingState2
import rewards3.SectionItem

data class BriteNexSection(
    override val id: String,
    override val content: SerpDestination,
    override val position: Double,
    val state: LoadingState2
) : SectionItem<Destination>
