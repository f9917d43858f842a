/*
 * Loads the exclusions state from the repository on the default dispatcher and turns it into
 * display content. A success is mapped into grouped sections, and a failure becomes error content
 * with a retry.
 */
package exclusions.ui

import app.coroutine.DispatcherSet
import app.exclusions.ExclusionsRepository
import app.elroro.mapping.DomainToDisplayElroRoContentMapper
import contentclick.ContentClickAction
import contentclick.ElroRoContent
import kotlinx.coroutines.withContext
import product.display.DefaultListState
import result.Result as Result2

internal class GetExclusionsState(
    private val exclusionsRepository: ExclusionsRepository,
    private val domainToDisplayElroRoStateMapper: DomainToDisplayElroRoContentMapper,
    private val coroutineDispatchers: DispatcherSet,
) {

    suspend operator fun invoke(): ElroRoContent = withContext(coroutineDispatchers.defaultDispatcher()) {
        val result = exclusionsRepository.getExclusionsState()
        // On error the retry is a load from an empty list state, so retrying starts from nothing
        // rather than from earlier content.
        when(result) {
            is Result2.Error -> ElroRoContent.Error(
                domainMessage = result.value.message,
                retryEvent = ContentClickAction.RetryAction.Load(DefaultListState.createEmptyState())
            )
            is Result2.Success -> domainToDisplayElroRoStateMapper.mapGroups(result.value)
        }
    }
}
