/*
 * A suspend function value that, when invoked, passes the snapshot's promoted placement to
 * clearPromotedPlacement and returns its result.
 */
package app.filter

import app.placement.PromotedPlacement
import kotlinx.coroutines.CoroutineScope
import com.freeletics.flowredux.dsl.State

internal class UpdatedPromotedPlacementCoroutine(private val state: State<FiltersState>) : suspend (CoroutineScope) -> PromotedPlacement {
    override suspend fun invoke(coroutineScope: CoroutineScope) = clearPromotedPlacement(state.snapshot.promotedPlacement)
}
