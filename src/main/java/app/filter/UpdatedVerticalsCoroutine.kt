/*
 * A suspend function value that, when invoked, passes the snapshot's vertical pages to
 * removeTextSearchProducts and returns the resulting list.
 */
package app.filter

import app.placement.VerticalPage
import kotlinx.coroutines.CoroutineScope
import com.freeletics.flowredux.dsl.State

internal class UpdatedVerticalsCoroutine(private val state: State<FiltersState>) : suspend (CoroutineScope) -> List<VerticalPage> {
    override suspend fun invoke(coroutineScope: CoroutineScope) = removeTextSearchProducts(state.snapshot.verticals)
}
