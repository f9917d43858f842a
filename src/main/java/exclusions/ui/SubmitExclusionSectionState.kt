/*
 * Sends the user's locally selected exclusion in each section to the backend and merges the
 * replies into the content. invoke refreshes the session, then walks the sections in order on the
 * default dispatcher. For each section with a local selection, the product type is converted from
 * display to domain to a raw string, and the state is converted to the API form before sending.
 * The returned section replaces the one with the same product type. The first failed send stops
 * the walk and yields error content.
 */
package exclusions.ui

import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import app.exclusions.ExclusionsRepository
import app.selection.locallySelectedItem
import app.elroro.mapping.DomainToDisplayProductTypeMapper
import app.elroro.mapping.DomainToDisplayElroRoSectionMapper
import com.privomex.exclusions.data.model.ApiElroRoState
import com.privomex.exclusions.domain.mapper.ProductTypeMapper
import contentclick.ContentClickAction
import contentclick.ExclusionState
import contentclick.ElroRoContent
import contentclick.ElroRoSection
import kotlinx.coroutines.withContext
import result.Result as Result2

internal class SubmitExclusionSectionState(
    private val exclusionsRepository: ExclusionsRepository,
    private val apiToDomainProductTypeMapper: ProductTypeMapper,
    private val domainToDisplayProductTypeMapper: DomainToDisplayProductTypeMapper,
    private val domainToDisplayElroRoSectionMapper: DomainToDisplayElroRoSectionMapper,
    private val coroutineDispatchers: DispatcherSet,
    private val authStateProvider: SessionProvider
) {

    private fun replaceSection(
        content: ElroRoContent.SuccessContent,
        section: ElroRoSection
    ): ElroRoContent.SuccessContent {
        // Every section with the same product type is replaced; if none matches, the new section
        // is dropped and the list stays as it was.
        val list = content.sections.map { if (it.productType == section.productType) section else it }
        return content.copy(sections = list)
    }

    /**
     * A NotExcluded pick is sent as an inclusion request.
     */
    private fun ExclusionState.toApiElroRoState() = when (this) {
        is ExclusionState.NotExcluded -> ApiElroRoState.InclusionRequested
        is ExclusionState.PermanentlyExcluded -> ApiElroRoState.PermanentExclusion
        is ExclusionState.TemporaryExcluded -> ApiElroRoState.TemporaryExclusion
    }

    private suspend fun updateAlcoholExclusionDisplayState(
        sections: List<ElroRoSection>,
        currentContent: ElroRoContent.SuccessContent,
    ) : ElroRoContent {
        return sections.fold(currentContent) { state, section ->
            section.locallySelectedItem()?.let { selectedItem ->
                val selectedItemDomainProductType =
                    domainToDisplayProductTypeMapper.toDomainProductType(section.productType)
                val selectedItemRawProductType =
                    apiToDomainProductTypeMapper.toRawString(selectedItemDomainProductType)
                val result = exclusionsRepository.sendExclusionState(
                    selectedItemRawProductType,
                    selectedItem.toApiElroRoState()
                )
                when (result) {
                    is Result2.Error -> {
                        // This return leaves the whole method from inside fold, so later sections
                        // are never sent. The retry carries state in which earlier sections are
                        // already replaced by backend replies.
                        return ElroRoContent.Error(
                            domainMessage = result.value.message,
                            retryEvent = ContentClickAction.RetryAction.Update(state)
                        )
                    }
                    is Result2.Success -> {
                        val newSection = domainToDisplayElroRoSectionMapper.map(result.value)
                        replaceSection(state, newSection)
                    }
                }
            } ?: run {
                // Sections without a local selection are left unchanged.
                state
            }
        }
    }

    suspend operator fun invoke(
        successContent: ElroRoContent.SuccessContent,
    ): ElroRoContent {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            // The session is refreshed before any exclusion state is sent.
            authStateProvider.refresh()
            updateAlcoholExclusionDisplayState(successContent.sections, successContent)
        }
    }

}
