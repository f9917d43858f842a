/*
 * A suspend function value that, when invoked, passes the snapshot's sponsored option to
 * clearSponsored and returns the resulting Option.
 */
package app.filter

import app.placement.Sponsored
import functional.types.Option2 as Option
import kotlinx.coroutines.CoroutineScope
import com.freeletics.flowredux.dsl.State

internal class UpdatedSponsoredCoroutine(private val state: State<FiltersState>) : suspend (CoroutineScope) -> Option<Sponsored> {
    override suspend fun invoke(coroutineScope: CoroutineScope) = clearSponsored(state.snapshot.sponsored)
}
