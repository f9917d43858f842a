package app.feedback3

import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext

/**
 * Mapper for domain objects to display objects
 **/
internal class DomainToDisplayMapper(private val dispatchers: DispatcherSet) {

    /**
     * Transforms a domain object into a display object
     *
     * @param domainState Domain state object
     *
     * @return [DisplayState]
     **/
    suspend fun newMapToDisplay(domainState: DomainState): DisplayState {
        // Runs on the default dispatcher.
        return withContext(dispatchers.defaultDispatcher) {
            // The when is exhaustive over the sealed interface, so a new DomainState needs a
            // branch here before this compiles.
            return@withContext when (domainState) {
                is DomainState.Failure -> DisplayState.Failure
                is DomainState.Success -> DisplayState.Success(domainState.formClient)
            }
        }
    }
}
